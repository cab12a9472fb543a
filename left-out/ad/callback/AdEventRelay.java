/*
 * Relays native ad video and exposure events, byte and response conversion, and audit request
 * results to the object passed in as target. Each callback casts target to the type it needs
 * (NativeAdHolder, LossAdHolder, Converter or BuyTracker). One instance therefore serves only the
 * callbacks that match its target, and the others throw ClassCastException. Video events are
 * packed into a SparseArray and handed to the holder's callback, while exposure and click events
 * go to the holder's notify methods. The algorithm-and-key constructor stores an initialised Mac
 * as the target.
 */
package ad.callback;

import android.util.SparseArray;

import com.cs.bd.buytracker.BuyTracker;
import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.audit.AuditInfoResponse;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;

import ad.gdt.bridge.LossAdHolder;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import loader.ByteArrayConverter;
import log.AdLog2;
import net.RequestCallback;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import store.BuyInfoStore;

/**
 * <br> Description: 广告事件转发器
 */
public final class AdEventRelay implements NativeADMediaListener, NativeADEventListener, ByteArrayConverter, RequestCallback, Converter {
    /**
     * Left null by the no-argument constructor, so callbacks that use it need it assigned first
     * through this public field.
     */
    public Object target;

    public AdEventRelay(Object target) {
        this.target = target;
    }

    public AdEventRelay() {
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {

    }

    @Override
    public void onVideoStart() {
        AdLog2.print("onVideoStart");
        NativeAdHolder adHolder = (NativeAdHolder) target;
        // With no callback on the holder, the event is only logged and dropped.
        if (adHolder.callback != null) {
            SparseArray valueSet = new SparseArray();
            // Only the first argument differs between the video events: 60018 for start, 60019 for
            // pause, 60020 for resume and 60005 for completed.
            com.bytedance.sdk.gromore.init.b_2.q(60018, valueSet, -99999987, -99999985, Void.class);
            adHolder.callback.apply(valueSet);
        }
    }

    @Override
    public void onVideoPause() {
        AdLog2.print("onVideoPause");
        NativeAdHolder adHolder = (NativeAdHolder) target;
        if (adHolder.callback != null) {
            SparseArray valueSet = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60019, valueSet, -99999987, -99999985, Void.class);
            adHolder.callback.apply(valueSet);
        }
    }

    @Override
    public void onVideoResume() {
        AdLog2.print("onVideoResume");
        NativeAdHolder adHolder = (NativeAdHolder) target;
        if (adHolder.callback != null) {
            SparseArray valueSet = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60020, valueSet, -99999987, -99999985, Void.class);
            adHolder.callback.apply(valueSet);
        }
    }

    @Override
    public void onVideoCompleted() {
        AdLog2.print("onVideoCompleted");
        NativeAdHolder adHolder = (NativeAdHolder) target;
        if (adHolder.callback != null) {
            SparseArray valueSet = new SparseArray();
            com.bytedance.sdk.gromore.init.b_2.q(60005, valueSet, -99999987, -99999985, Void.class);
            adHolder.callback.apply(valueSet);
        }
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoError(AdError adError) {
        AdLog2.print("onVideoError adError = " + adError);
        NativeAdHolder adHolder = (NativeAdHolder) target;
        if (adHolder.callback != null) {
            SparseArray valueSet = new SparseArray();
            // Error events fill the array directly under the same two keys the other video events
            // pass to the helper. The error is added under 50006, wrapped in an AdErrorBridge so
            // the receiver can query its code and message.
            valueSet.put(-99999987, 60010);
            valueSet.put(-99999985, Void.class);
            valueSet.put(50006, new AdErrorBridge(adError));
            adHolder.callback.apply(valueSet);
        }
    }

    @Override
    public void onVideoClicked() {
        AdLog2.print("onVideoCompleted");
        NativeAdHolder adHolder = (NativeAdHolder) target;
        // Clicks bypass the callback array and go straight to the holder's own click handling.
        adHolder.onVideoClick();
    }

    /**
     * Exposure and ad clicks cast target to LossAdHolder rather than NativeAdHolder.
     */
    @Override
    public void onADExposed() {
        ((LossAdHolder) target).notifyOnShowAd();
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onADClicked() {
        ((LossAdHolder) target).notifyOnClickAd();
    }

    @Override
    public void onADError(AdError adError) {

    }

    /**
     * Wraps a MAC initialised with the given algorithm and key.
     */
    public AdEventRelay(String algorithm, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // Delegates to the target constructor, so the initialised Mac becomes target.
        this(createMac(algorithm, key));
    }

    private static Mac createMac(String algorithm, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // A null key is rejected before any algorithm lookup.
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            return mac;
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown as IllegalArgumentException, so the checked
            // exceptions the constructor declares never actually escape from here.
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public Object convert(byte[] bytes) {
        // The stream reads the caller's array without copying it, so later changes to the array
        // show through.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public Class getDataClass() {
        // Matches convert(byte[]), which always produces an InputStream.
        return InputStream.class;
    }

    @Override
    public Object convert(Object t) throws IOException {
        ResponseBody responseBody = (ResponseBody) t;
        // Delegates to a Converter target and wraps its result, so a null conversion becomes an
        // empty Optional.
        return Optional.ofNullable(((Converter) target).convert(responseBody));
    }

    @Override
    public void onSuccess(Object t) {
        AuditInfoResponse response = (AuditInfoResponse) t;
        // Only status 0 counts as success, and any other status leaves stored state untouched.
        if (response.getStatus() == 0) {
            // 请求成功
            AuditInfo auditInfo = response.getAuditInfo();
            BuyInfoStore infoStore = ((BuyTracker) target).infoStore;
            if (auditInfo != null) {
                // SharedPreferences apply updates the in-memory value at once and writes to disk
                // later.
                infoStore.prefs.sharedPreferences.edit().putInt("audit_state", auditInfo.getAuditState()).apply();
            } else {
                infoStore.getClass();
            }
        }
    }

    @Override
    public void onFailure(Object t) {
        AuditInfoResponse response = (AuditInfoResponse) t;
    }
}
