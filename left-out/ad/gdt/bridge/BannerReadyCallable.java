/*
 * Reports whether the holder's banner can be shown, answering with a mediation ready status.
 */
package ad.gdt.bridge;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerReadyCallable implements Callable {
    public final BannerLoadHolder banner;

    public BannerReadyCallable(BannerLoadHolder banner) {
        this.banner = banner;
    }

    @Override
    public Object call() {
        UnifiedBannerView ad = this.banner.bannerView;
        // A missing view and a view whose isValid returns false both report not ready.
        return (ad == null || !ad.isValid()) ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY : MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }
}
