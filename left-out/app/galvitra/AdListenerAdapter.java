/*
 * One object implements many unrelated callback and factory interfaces, and each method casts the
 * shared `target` field to the type it needs. Which methods an instance can serve therefore
 * depends on what it wraps: an ad holder, a video view, a stream, a content resolver, a player
 * holder, an XML parser factory, a DRM config source, or a plain collection. Calling a method on
 * an instance built for another role fails with a ClassCastException. The ad listener methods turn
 * SDK events into SparseArray parameter bundles and pass them to a callback. The DRM methods keep
 * a request queue in which only the first request starts a session and a failure notifies every
 * queued request. `RepeatRequestInterceptor` reuses one shared instance, whose target is a
 * HashMap.
 */
package app.galvitra;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

import player.PlayerStateGetter;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import ad.callback.AdErrorBridge;
import ad.callback.AdHolder;
import ad.callback.AdInfo;

import ad.gdt.bridge.MediationAd;

import adlog.AdLog2;

import common.ParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import loader.ContextSession;
import loader.Request2;
import loader.ResourceOpener;
import loader.Session;
import loader.SessionFactory;
import loader.UriFetcherFactory;
import loader.ValueWriter;

import loading.IdSource;

import manifest.XmlParser;

import media.drm.ConfigSource;
import media.drm.DrmMessage;
import media.drm.DrmRequest;
import media.drm.DrmSession;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import playback.PlayerHolder;

import pool.ArrayPool;

import stream.MarkInputStream;

import upstream.DataSource;
import upstream.StreamParser;

public final class AdListenerAdapter implements UnifiedInterstitialADListener,
        ADRewardListener,
        com.bumptech.glide.load.data.g,
        SessionFactory,
        ResourceOpener,
        UriFetcherFactory,
        StreamParser,
        PlayerStateGetter,
        com.kk.taurus.playerbase.render.b_2 {

    /**
     * Stores any target without checks, so the caller must pass an object of the type that the
     * later-called methods cast to.
     */
    public AdListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Created lazily by RepeatRequestInterceptor with kind 0, so its target comes from the default
     * branch of the int constructor and is a HashMap.
     */
    public static AdListenerAdapter instance;

    /**
     * The runtime type depends on the constructor: ArrayList for kind 6, XmlPullParserFactory for
     * 9, HashMap for other ints, MarkInputStream for kind 3, ConfigSource for kind 8, or whatever
     * the two-argument constructor is given.
     */
    public final Object target;
    /**
     * After construction only createSession reads this, where 4 selects a Context-backed session.
     */
    public int kind;

    public AdListenerAdapter(int kind) {
        this.kind = kind;
        // For example, kind 0 or kind 4 falls to the default branch and gets a new HashMap.
        switch (kind) {
            case 6:
                target = new ArrayList<>();
                return;
            case 9:
                try {
                    // The checked XmlPullParserException is rethrown as a RuntimeException, so
                    // this constructor declares no checked exception.
                    target = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                return;
            default:
                target = new HashMap<>();
                return;
        }

    }

    /** 3:{@link MarkInputStream} */
    public AdListenerAdapter(InputStream is, ArrayPool byteArrayPool) {
        this.kind = 3;
        // The read limit of 5 * 1024 * 1024 = 5,242,880 bytes lets e() reset to the start,
        // provided no more than that many bytes have been read since the mark.
        this.target = new MarkInputStream(is, byteArrayPool);
        ((MarkInputStream) target).mark(5 * 1024 * 1024);
    }

    /** 8:{@link ConfigSource} */
    public AdListenerAdapter(ConfigSource manager) {
        // This form is the one that notifyAllFailed and enqueueCallback expect, because both cast
        // the target to ConfigSource.
        this(manager, 8);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void b() {
        ((BaseVideoView) target).mRenderHolder = null;
    }

    @Override
    public void c() {
        ((MarkInputStream) target).release();
    }

    @Override
    public Session createSession(Request2 request) {
        // Kind 4 requires a Context target, and every other kind gets a ValueWriter; both sessions
        // are handed this adapter.
        switch (kind) {
            case 4:
                return new ContextSession((Context) target, this);
            default:
                return new ValueWriter(this);
        }
    }

    @Override
    public InputStream e() {
        // Returns the same stream object after rewinding it to the mark set in the constructor, so
        // each call hands back a stream that reads from the beginning again.
        InputStream result = ((MarkInputStream) target);
        ((MarkInputStream) target).reset();
        return result;
    }

    @Override
    public void f(com.kk.taurus.playerbase.render.c_2 renderHolder) {
        BaseVideoView videoView = (BaseVideoView) target;
        // The holder is stored on the view first, and then the stored field is passed to
        // bindRenderHolder, so both refer to the same holder.
        videoView.mRenderHolder = renderHolder;
        videoView.bindRenderHolder(videoView.mRenderHolder);
    }

    @Override
    public com.bumptech.glide.load.data.e createLoader(Uri uri) {
        // Requires a ContentResolver target; each call builds a new loader for the given Uri.
        return new com.bumptech.glide.load.data.o_2((ContentResolver) target, uri, 1);
    }

    @Override
    public int getState() {
        // Requires a PlayerHolder target and reads the state from its player, so that player must
        // be non-null.
        return ((PlayerHolder) target).player.getState();
    }

    @Override
    public Object openResource(Resources resources, int resId, Resources.Theme theme) {
        // The theme argument is ignored; the returned raw resource stream is released through
        // closeStream.
        return resources.openRawResource(resId);
    }

    @Override
    public boolean isReady() {
        return ((PlayerHolder) target).ready;
    }

    @Override
    public void onReady() {
    }

    public void notifyAllFailed(Exception e) {
        ConfigSource manager = (ConfigSource) target;
        // The cast requires the requests list to be an ArrayList at runtime.
        ArrayList<DrmRequest> localCopy = (ArrayList<DrmRequest>) manager.requests;
        for (DrmRequest request : localCopy) {
            // Every queued request receives the same exception, and the list is cleared only after
            // the loop, so the next enqueueCallback sees an empty queue and starts a new session.
            request.notifyError(e);
        }
        manager.requests.clear();
    }

    @Override
    public void closeStream(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public Object parseXmlResource(Uri uri, DataSource dataSource) throws IOException {
        try {
            // A new parser is made for each call; passing a null encoding leaves encoding
            // detection to the parser.
            XmlPullParser xmlPullParser = ((XmlPullParserFactory) target).newPullParser();
            xmlPullParser.setInput(dataSource, null /* inputEncoding */);
            return new XmlParser(uri.toString()).parse(xmlPullParser);
        } catch (XmlPullParserException e) {
            // Parser errors leave this method as a ParserException wrapping the original
            // exception.
            throw new ParserException(e);
        }
    }

    public void enqueueCallback(DrmRequest request) {
        ConfigSource manager = (ConfigSource) target;
        // A request that is already queued is ignored, so it is notified at most once by
        // notifyAllFailed.
        if (manager.requests.contains(request)) {
            return;
        }
        manager.requests.add(request);

        // Only the request that makes the queue non-empty starts work. For example, adding A to an
        // empty queue gives size 1, so a session is acquired; adding B then gives size 2, and B
        // just waits in the queue.
        if (manager.requests.size() == 1) {
            // 开启请求
            DrmSession session = request.sessionManager.acquireSession();
            request.session = session;
            Handler handler = request.handler;
            // Posts message code 0 to the request's handler, carrying a new id from the shared
            // counter, a true flag, the current elapsedRealtime, and the acquired session.
            handler.obtainMessage(0,
                    new DrmMessage(
                            IdSource.counter.getAndIncrement(),
                            true,
                            SystemClock.elapsedRealtime(),
                            session)
            ).sendToTarget();
        }
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {

        AdLog2.log("onADClicked");

        // Events are dropped until onADReceive has created the AdInfo, and also when that info has
        // no callback.
        if (((AdHolder) target).info != null) {
            AdInfo info = ((AdHolder) target).info;
            if (info.callback != null) {
                // A fresh SparseArray and event code 60004 go to b_2.q together with the two keys,
                // and the array is then passed to the callback; the other event methods follow the
                // same steps with their own codes.
                SparseArray<Object> param = new SparseArray<>();
                com.bytedance.sdk.gromore.init.b_2.q(60004, param,
                        -99999987, -99999985,
                        Void.class);
                info.callback.apply(param);
            }
        }
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADClosed() {

        AdLog2.log("onADClose");

        if (((AdHolder) target).info != null) {
            AdInfo info = ((AdHolder) target).info;
            if (info.callback != null) {
                SparseArray<Object> param = new SparseArray<>();
                com.bytedance.sdk.gromore.init.b_2.q(60006, param,
                        -99999987, -99999985,
                        Void.class);
                info.callback.apply(param);
            }
        }
    }

    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {

        AdLog2.log("onADExposure");

        if (((AdHolder) target).info != null) {
            AdInfo info = ((AdHolder) target).info;
            if (info.callback != null) {
                SparseArray<Object> param = new SparseArray<>();
                com.bytedance.sdk.gromore.init.b_2.q(60009, param,
                        -99999987, -99999985,
                        Void.class);
                info.callback.apply(param);
            }
        }
    }

    /**
     * 离开应用回调
     */
    @Override
    public void onADLeftApplication() {

        AdLog2.log("onADLeftApplication");

        if (((AdHolder) target).info != null) {
            AdInfo info = ((AdHolder) target).info;
            if (info.callback != null) {
                SparseArray<Object> param = new SparseArray<>();
                com.bytedance.sdk.gromore.init.b_2.q(60012, param,
                        -99999987, -99999985,
                        Void.class);
                info.callback.apply(param);
            }
        }
    }

    /**
     * 广告打开回调
     */
    @Override
    public void onADOpened() {

        AdLog2.log("onADOpened");

        if (((AdHolder) target).info != null) {
            AdInfo info = ((AdHolder) target).info;
            if (info.callback != null) {
                SparseArray<Object> param = new SparseArray<>();
                com.bytedance.sdk.gromore.init.b_2.q(60011, param,
                        -99999987, -99999985,
                        Void.class);
                info.callback.apply(param);
            }
        }
    }

    /**
     * 广告拉取成功回调
     */
    @Override
    public void onADReceive() {

        AdLog2.log("adn onADReceive");

        // Here the callback is read from the holder itself, not from its AdInfo as in the other
        // event methods.
        AdHolder info1 = (AdHolder) target;
        if (info1.callback != null) {
            // The AdInfo is created once, wrapping the holder's ad, and later receive events reuse
            // it.
            if (info1.info == null) {
                UnifiedInterstitialAD ad = info1.ad;
                AdInfo info = new AdInfo();
                info.ad = ad;
                info1.info = info;
            }

            // The bundle is filled directly rather than through b_2.q: key -99999987 gets 60008,
            // key -99999985 gets null, and key 50005 gets the AdInfo.
            SparseArray<Object> param = new SparseArray<>();
            param.put(-99999987, 60008);
            param.put(-99999985, null);
            param.put(50005, info1.info);
            info1.callback.apply(param);
        }
    }

    /**
     * 广告加载失败回调
     *
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {

        AdLog2.log("adnOnError adError = " + adError);

        AdHolder info = (AdHolder) target;
        // Unlike the other events, a load failure needs no AdInfo; only the holder's callback must
        // be set.
        if (info.callback != null) {
            // adError -> -99999987,60001, -99999985,null, 50006,AdErrorBridge
            SparseArray<Object> param = new SparseArray<>();
            param.put(-99999987, 60001);
            param.put(-99999985, null);
            param.put(50006, new AdErrorBridge(adError));
            info.callback.apply(param);
        }
    }

    /**
     * Render results are not forwarded.
     */
    @Override
    public void onRenderFail() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onReward(Map map) { // 激励广告奖励回调
        MediationApiLog.i("TMe", "GdtFullVideoLoader onRewardVerify");

        // Requires a MediationAd target; the reward is dropped when its mGMAd is null.
        MediationAd info = (MediationAd) target;
        if (info.mGMAd != null) {
            SparseArray<Object> object = new SparseArray<>();
            com.bytedance.sdk.gromore.init.b_2.q(
                    1018,
                    object, -99999987, -99999985, Void.class);
            // After b_2.q handles code 1018, a true flag, the reward amount and the reward name
            // are added under keys 8017, 8018 and 8019.
            object.put(8017, true);
            object.put(8018, info.getRewardAmount());
            object.put(8019, info.getRewardName());
            info.mGMAd.apply(object);
        }
    }

    /**
     * Video caching is not forwarded.
     */
    @Override
    public void onVideoCached() {
    }

}
