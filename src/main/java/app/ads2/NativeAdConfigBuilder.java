/*
 * Builds a native ad load configuration whose listener ignores every ad event, so the ad loads
 * without any callback reaction.
 */
package app.ads2;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

public abstract class NativeAdConfigBuilder {
    public static NativeAdBase.NativeLoadAdConfig buildLoadConfig(final NativeAd nativeAd) {
        nativeAd.buildLoadAdConfig().withAdListener(null).build();
        return nativeAd.buildLoadAdConfig().withAdListener(new NoOpNativeAdListener()).build();
    }
}
