/*
 * Picks a concrete ad loader from the network id and the module entry's adType, and checks whether
 * that network's SDK is present. Networks 0, 1 and 2 have their own tables, and 3 or any other id
 * shares the last one. In every table adTypes 1 and 5 give a banner loader, 2 and 7 an
 * interstitial loader, and 4 a reward loader. Native, splash, native express and draw-feed loaders
 * exist only for some networks, and unlisted adTypes give null.
 */
package ad.loader;

import com.cs.bd.ad.sdk.adsrc.applovin.AppLovinBannerLoader;
import com.cs.bd.ad.sdk.adsrc.applovin.AppLovinInterstitialLoader;
import com.cs.bd.ad.sdk.adsrc.applovin.AppLovinNativeLoader;
import com.cs.bd.ad.sdk.adsrc.applovin.AppLovinRewardLoader;
import com.cs.bd.ad.sdk.adsrc.helium.HeliumBannerLoader;
import com.cs.bd.ad.sdk.adsrc.helium.HeliumInterstitialLoader;
import com.cs.bd.ad.sdk.adsrc.helium.HeliumRewardLoader;
import com.cs.bd.ad.sdk.adsrc.hms.HmsBannerLoader;
import com.cs.bd.ad.sdk.adsrc.hms.HmsInterstitialLoader;
import com.cs.bd.ad.sdk.adsrc.hms.HmsNativeLoader;
import com.cs.bd.ad.sdk.adsrc.hms.HmsRewardLoader;
import com.cs.bd.ad.sdk.adsrc.hms.HmsSplashLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPBannerLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPDrawFeedLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPInterstitialLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPNativeExpressLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPNativeLoader;
import com.cs.bd.ad.sdk.adsrc.tradplus.TPRewardLoader;

import app.module.ModuleDataItemBean;

import media.drm.MediaUtil;

public final class NetworkLoaderFactory extends MediaUtil {

    /**
     * Network id read by both createLoader and isSdkAvailable; it is public, so changing it
     * switches both at once.
     */
    public int network;

    public NetworkLoaderFactory(int network) {
        this.network = network;
    }

    /**
     * Derives the id from manageType alone: 1, 2 and 3 pass through, and anything else (for
     * example 5 or -1) becomes 0; the network argument is not read.
     */
    public NetworkLoaderFactory(int manageType, int network) {
        this(manageType == 1 ? 1 : manageType == 2 ? 2 : manageType == 3 ? 3 : 0);
    }

    @Override
    public final AdLoader createLoader(ModuleDataItemBean config) {
        // For example, network 2 with adType 8 returns HmsSplashLoader, while network 1 with
        // adType 3 returns null because that table has no native case.
        switch (this.network) {
            case 0:
                switch (config.adType) {
                    case 1:
                    case 5:
                        return new AppLovinBannerLoader();
                    case 2:
                    case 7:
                        return new AppLovinInterstitialLoader();
                    case 3:
                        return new AppLovinNativeLoader();
                    case 4:
                        return new AppLovinRewardLoader();
                    default:
                        return null;
                }
            case 1:
                switch (config.adType) {
                    case 1:
                    case 5:
                        return new HeliumBannerLoader();
                    case 2:
                    case 7:
                        return new HeliumInterstitialLoader();
                    case 4:
                        return new HeliumRewardLoader();
                    default:
                        return null;
                }
            case 2:
                switch (config.adType) {
                    case 1:
                    case 5:
                        return new HmsBannerLoader();
                    case 2:
                    case 7:
                        return new HmsInterstitialLoader();
                    case 3:
                        return new HmsNativeLoader();
                    case 4:
                        return new HmsRewardLoader();
                    case 8:
                        return new HmsSplashLoader();
                    default:
                        return null;
                }
            // Any id outside 0..2 also lands here; only this table maps 6 and 10 to the native
            // express loader and 11 to the draw-feed loader.
            case 3:
            default:
                switch (config.adType) {
                    case 1:
                    case 5:
                        return new TPBannerLoader();
                    case 2:
                    case 7:
                        return new TPInterstitialLoader();
                    case 3:
                        return new TPNativeLoader();
                    case 4:
                        return new TPRewardLoader();
                    case 6:
                    case 10:
                        return new TPNativeExpressLoader();
                    case 11:
                        return new TPDrawFeedLoader();
                    default:
                        return null;
                }
        }
    }

    /**
     * Availability is decided by whether a class of that SDK can be found at runtime.
     */
    @Override
    public final boolean isSdkAvailable() {
        // The default branch mirrors createLoader, so every id outside 0..2 checks the same class
        // as network 3.
        switch (network) {
            case 0:
                return isClassAvailable("com.applovin.sdk.AppLovinSdk");
            case 1:
                return isClassAvailable("com.chartboost.heliumsdk.HeliumSdk");
            case 2:
                return isClassAvailable("com.huawei.hms.ads.HwAds");
            default:
                return isClassAvailable("com.tradplus.ads.open.TradPlusSdk");
        }
    }
}
