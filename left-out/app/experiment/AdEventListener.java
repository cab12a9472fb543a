/*
 * One final class plays several unrelated roles: interstitial ad and video callbacks, a handler
 * for content URIs, video player state getters, a session factory, and a text description builder.
 * Each role reads the single final target field through a cast, so a method works only when target
 * holds the type it casts to, and otherwise throws ClassCastException. The kind number records the
 * role, and toString checks it to return built text only for kind 10. The description methods
 * write into an Appendable target through appendChar and appendString.
 */
package app.experiment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import player.PlayerStateGetter;
import player.PlayerEventSource;

import com.bumptech.glide.load.data.e;
import com.bumptech.glide.load.data.g;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.cs.bd.buytracker.data.http.TrackHttpRequest;
import com.cs.bd.buytracker.data.http.model.vrf.Event;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import description.Description;
import description.SelfDescribing;

import java.io.IOException;
import java.util.Iterator;

import ad.callback.AdErrorBridge;
import ad.callback.AdLoader;

import ad.gdt.bridge.MediationAd;

import values.ArrayWrapper;
import values.ValueDescriber;

import media.drm.ConfigSource;

import tracker.TrackRequestWrapper;

import loader.Request2;
import loader.ResourceCallback;
import loader.Session;
import loader.StatusListener;
import loader.ValueWriter;

import adlog.AdnLog;

import video.PlayerHolder;

public final class AdEventListener implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, g, StatusListener,
        ResourceCallback, PlayerEventSource, PlayerStateGetter, Description {

    /**
     * Holds the object built by getInstance on its first call.
     */
    public static AdEventListener instance;
    /**
     * Role tag; 10 marks the text-builder role and is the only value toString checks.
     */
    public int kind;
    /**
     * Final and set by every constructor; each interface method casts it to the type it needs,
     * e.g. AdLoader for the ad callbacks and BaseVideoView for getState.
     */
    final public Object target;

    /**
     * General constructor: the caller pairs a target with its role number, and the pairing is not
     * checked.
     */
    public AdEventListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Text-builder role: appended text lands in the caller's StringBuilder, and toString returns
     * its contents because kind is 10.
     */
    public AdEventListener(StringBuilder out) {
        this.kind = 10;
        this.target = out;
    }

    /**
     * Only kind 10 gets an Appendable target; any other kind gets an empty SparseArray, so the
     * description methods are usable only for kind 10.
     */
    public AdEventListener(int kind) {
        this.kind = kind;
        if (kind != 10) {
            target = new SparseArray();
        } else {
            target = new StringBuilder();
        }
    }

    /**
     * Role 5: the request is wrapped in TrackRequestWrapper before it is stored.
     */
    public AdEventListener(TrackHttpRequest trackHttpRequest) {
        this.kind = 5;
        this.target = new TrackRequestWrapper(trackHttpRequest);
    }

    /**
     * Role 0 with ReviewMode.PLAN as target, logging on each construction; getInstance uses this
     * constructor.
     */
    public AdEventListener() {
        this.kind = 0;
        this.target = ReviewMode.PLAN;
        Log.d("dev", "SimpleAB result=PLAN");
    }

    /**
     * Role 6 with the config source as target, through the general constructor.
     */
    public AdEventListener(ConfigSource source) {
        this(source, 6);
    }

    /**
     * String.valueOf runs the object's toString, so an exception from an overridden toString falls
     * back to class name plus hex hash, e.g. com.x.Foo@1b6d3586; null never reaches the fallback
     * because String.valueOf returns "null" for it.
     */
    public static String safeToString(Object obj) {
        try {
            return String.valueOf(obj);
        } catch (Exception e) {
            return obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
        }
    }

    /**
     * The unlocked test skips the lock once the instance exists, and the second test inside the
     * lock stops two threads from each building one.
     */
    public static AdEventListener getInstance() {
        if (instance == null) {
            synchronized (AdEventListener.class) {
                if (instance == null) {
                    instance = new AdEventListener();
                }
            }
        }
        return instance;
    }

    /**
     * Setting the package limits delivery to receivers in the calling app; the event goes under
     * extra "event" and the flag under "delayed".
     */
    public static void sendEventBroadcast(Context context, Event event, boolean deferred) {
        Intent intent = new Intent("com.cs.bd.buytracker.statistics.event.insert");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        intent.putExtra("delayed", deferred);
        context.sendBroadcast(intent);
    }

    /**
     * Wraps the items in parentheses with the separator between them, e.g. two items and ", " give
     * (a, b) and an empty iterable gives (); each item must be SelfDescribing.
     */
    @Override
    public final Description appendList(String separator, Iterable iterable) {
        appendJoined("(", separator, ")", iterable.iterator());
        return this;
    }

    /**
     * The object writes itself back into this builder, so nested descriptions share one target.
     */
    @Override
    public final Description appendDescriptionOf(SelfDescribing selfDescribing) {
        selfDescribing.describeTo(this);
        return this;
    }

    @Override
    public final void release() {
    }

    /**
     * The session is a ValueWriter bound to this listener; the request is not used.
     */
    @Override
    public final Session createSession(Request2 request) {
        return new ValueWriter(this);
    }

    @Override
    public final Object getTarget() {
        return this.target;
    }

    @Override
    public final Description appendText(String text) {
        appendString(text);
        return this;
    }

    /**
     * target must be a ContentResolver; a new a_2 is built for each URI.
     */
    @Override
    final public e g(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }

    /**
     * target must be a PlayerHolder; its stateGetter is returned as it is.
     */
    @Override
    public final PlayerStateGetter getPlayerStateGetter() {
        return ((PlayerHolder) target).stateGetter;
    }

    /**
     * Reads the state from the view's inner player; target must be a BaseVideoView.
     */
    @Override
    public final int getState() {
        return ((BaseVideoView) target).mPlayer.getState();
    }

    /**
     * Formats by runtime type, tested in this order: null, strings and chars quoted with escapes,
     * Short, Long and Float tagged s, L or F inside angle brackets, arrays as a bracketed list,
     * anything else in plain angle brackets. For example, the string a"b becomes "a\"b", 5L
     * becomes <5L> and Integer 5 becomes <5>.
     */
    @Override
    public final Description appendValue(Object obj) {
        if (obj == null) {
            appendString("null");
        } else if (obj instanceof String) {
            String str = (String) obj;
            appendChar('\"');
            for (int i = 0; i < str.length(); i++) {
                appendEscapedChar(str.charAt(i));
            }
            appendChar('\"');
        } else if (obj instanceof Character) {
            appendChar('\"');
            appendEscapedChar(((Character) obj).charValue());
            appendChar('\"');
        } else if (obj instanceof Short) {
            appendChar('<');
            appendString(safeToString(obj));
            appendString("s>");
        } else if (obj instanceof Long) {
            appendChar('<');
            appendString(safeToString(obj));
            appendString("L>");
        } else if (obj instanceof Float) {
            appendChar('<');
            appendString(safeToString(obj));
            appendString("F>");
        } else if (obj.getClass().isArray()) {
            ArrayWrapper wrapper = new ArrayWrapper(obj);
            ValueDescriber describer = new ValueDescriber();
            describer.source = wrapper;
            appendJoined("[", ", ", "]", describer);
        } else {
            appendChar('<');
            appendString(safeToString(obj));
            appendChar('>');
        }
        return this;
    }

    /**
     * target must be a BaseVideoView; its isBuffering field is read directly.
     */
    @Override
    public final boolean isBuffering() {
        return ((BaseVideoView) target).isBuffering;
    }

    /**
     * target must be an Appendable; an IOException from the write becomes an unchecked
     * RuntimeException, which a StringBuilder target never raises.
     */
    public final void appendChar(char ch) {
        try {
            ((Appendable) target).append(ch);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    /**
     * Same error handling as appendChar, for a whole string.
     */
    public final void appendString(String str) {
        try {
            ((Appendable) target).append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    /**
     * The flag puts the separator only between items, never before the first, so three items yield
     * start a sep b sep c end; each item is cast to SelfDescribing and writes itself.
     */
    public final void appendJoined(String start, String separator, String end, Iterator it) {
        appendString(start);
        boolean separate = false;
        while (it.hasNext()) {
            if (separate) {
                appendString(separator);
            }
            ((SelfDescribing) it.next()).describeTo(this);
            separate = true;
        }
        appendString(end);
    }

    /**
     * Only tab, newline, carriage return and double quote are escaped, each as a backslash pair,
     * e.g. tab becomes the two characters \t; a backslash passes through unescaped.
     */
    public final void appendEscapedChar(char c) {
        if (c == '\t') {
            appendString("\\t");
        } else if (c == '\n') {
            appendString("\\n");
        } else if (c == '\r') {
            appendString("\\r");
        } else if (c != '\"') {
            appendChar(c);
        } else {
            appendString("\\\"");
        }
    }

    /**
     * Only kind 10 returns the built text; other kinds get Object's class@hash form.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 10:
                return ((Appendable) target).toString();
        }
        return super.toString();
    }

    @Override
    public void onADOpened() {
    }

    /**
     * The ad callbacks below cast target to AdLoader and do nothing when the ad or its listener is
     * null. Here a fresh array goes to b_2.q with code 60006 and keys -99999987 and -99999985,
     * then the array is handed to the ad's listener.
     */
    @Override
    // 广告被关闭时回调
    public void onADClosed() {
        AdnLog.log("onADClose");
        AdLoader loader = (AdLoader) this.target;
        if (loader.ad != null && loader.ad.listener != null) {
            SparseArray array = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60006, array, -99999987, -99999985, Void.class);
            loader.ad.listener.apply(array);
        }
    }

    /**
     * Same flow as onADClosed, with code 60009.
     */
    @Override
    // 广告曝光时回调
    public void onADExposure() {
        AdnLog.log("onADExposure");
        AdLoader loader = (AdLoader) this.target;
        if (loader.ad != null && loader.ad.listener != null) {
            SparseArray array = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60009, array, -99999987, -99999985, Void.class);
            loader.ad.listener.apply(array);
        }
    }

    /**
     * Same flow as onADClosed, with code 60004.
     */
    @Override
    // 广告被点击时回调
    public void onADClicked() {
        AdnLog.log("onADClicked");
        AdLoader loader = (AdLoader) this.target;
        if (loader.ad != null && loader.ad.listener != null) {
            SparseArray array = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60004, array, -99999987, -99999985, Void.class);
            loader.ad.listener.apply(array);
        }
    }

    @Override
    // 点击广告导致离开当前应用后会回调此方法
    public void onADLeftApplication() {
    }

    /**
     * prepareAd runs before the array is built, so loader.ad is read afterwards and put under key
     * 50005. Code 60008 and a null go under -99999987 and -99999985. The report goes to the
     * loader's own listener, not the ad's.
     */
    @Override
    // 广告被加载时回调
    public void onADReceive() {
        AdnLog.log("adn onADReceive");
        AdLoader loader = (AdLoader) this.target;
        if (loader.listener != null) {
            loader.prepareAd();
            SparseArray action = new SparseArray();
            action.put(-99999987, 60008);
            action.put(-99999985, null);
            action.put(50005, loader.ad);
            loader.listener.apply(action);
        }
    }


    /**
     * Same keys as onADReceive with code 60001, but the error, wrapped in AdErrorBridge, goes
     * under 50006 in place of the ad, and prepareAd is not called.
     */
    @Override
    // 广告无填充时调用
    public void onNoAD(AdError adError) {
        AdnLog.log("adnOnError adError = " + adError);
        AdLoader loader = (AdLoader) this.target;
        if (loader.listener != null) {
            SparseArray action = new SparseArray();
            action.put(-99999987, 60001);
            action.put(-99999985, null);
            action.put(50006, new AdErrorBridge(adError));
            loader.listener.apply(action);
        }
    }

    /**
     * Same as onADReceive apart from code 60003.
     */
    @Override
    // 插屏视频广告预加载完成回调
    public void onVideoCached() {
        AdnLog.log("adn onVideoCached");
        AdLoader loader = (AdLoader) this.target;
        if (loader.listener != null) {
            loader.prepareAd();
            SparseArray action = new SparseArray();
            action.put(-99999987, 60003);
            action.put(-99999985, null);
            action.put(50005, loader.ad);
            loader.listener.apply(action);
        }
    }

    @Override
    public void onRenderSuccess() {
        // 插屏渲染成功
    }

    @Override
    // 插屏渲染失败
    public void onRenderFail() {

    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long l) {
    }

    @Override
    // 视频开始播放回调
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    /**
     * target here must be a MediationAd, not an AdLoader; code 1026 is sent to mGMAd only when it
     * is set.
     */
    @Override
    // 视频播放结束回调
    public void onVideoComplete() {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoComplete");
        MediationAd ad = (MediationAd) this.target;
        if (ad.mGMAd != null) {
            SparseArray<Object> array = new SparseArray<>();
            com.bytedance.sdk.gromore.init.b_2.q(1026, array, -99999987, -99999985, Void.class);
            ad.mGMAd.apply(array);
        }
    }

    /**
     * Skipped when mGMAd or the error is null; after code 1021 the message goes under 8015 and the
     * numeric code under 8014.
     */
    @Override
    // 视频播放错误时回调
    public void onVideoError(AdError adError) {
        MediationApiLog.i("TMe", "GdtFullVideoLoader onVideoError");
        MediationAd ad = (MediationAd) this.target;
        if (ad.mGMAd != null && adError != null) {
            SparseArray<Object> array = new SparseArray<>();
            com.bytedance.sdk.gromore.init.b_2.q(1021, array, -99999987, -99999985, Void.class);
            array.put(8015, adError.getErrorMsg());
            array.put(8014, adError.getErrorCode());
            ad.mGMAd.apply(array);
        }
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    // 视频详情页关闭回调
    public void onVideoPageClose() {
    }
}
