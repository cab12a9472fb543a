package app.ads2;

import com.facebook.ads.NativeAdListener;

/**
 * Native ad listener that adds no behaviour of its own.
 */
public final class NoOpNativeAdListener implements NativeAdListener {

}
