/*
 * Delivers a bidding loss notice to the GDT ad object held inside a mediation bridge. It casts the
 * bridge to a concrete ad class chosen by the action type and forwards the stored loss value.
 */
package ad.gdt.bridge;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

public final class BridgeLossTask implements Runnable {
    public final int actionType;
    public final MediationBaseAdBridge bridge;
    public final int lossPrice;

    public BridgeLossTask(MediationBaseAdBridge bridge, int lossPrice, int actionType) {
        this.actionType = actionType;
        this.bridge = bridge;
        this.lossPrice = lossPrice;
    }

    @Override
    public void run() {
        // the action type selects which ad bridge class receives the loss notification
        switch (actionType) {
            // Every branch sends 0 first and null last, so only the target differs. For example,
            // type 3 with lossPrice 2 casts to GdtInterstitialAd and sends (0, 2, null) to its
            // gdtAd.
            case 0: ((BannerLoadHolder) bridge).bannerView.sendLossNotification(0, lossPrice, null); break;
            case 1: ((GdtUnifiedNativeAd) bridge).adData.sendLossNotification(0, lossPrice, null); break;
            case 2: ((GdtDrawAd) bridge).gdtAd.sendLossNotification(0, lossPrice, null); break;
            case 3: ((GdtInterstitialAd) bridge).gdtAd.sendLossNotification(0, lossPrice, null); break;
            case 4: ((GdtRewardVideoAd) bridge).gdtAd.sendLossNotification(0, lossPrice, null); break;
            case 5: ((GdtSplashAd) bridge).gdtAd.sendLossNotification(0, lossPrice, null); break;
            // Any type outside 0 to 5 treats the bridge as a GdtFullVideoAd. The type and the
            // bridge's real class must match, or the cast throws ClassCastException when the task
            // runs.
            default: ((GdtFullVideoAd) bridge).gdtAd.sendLossNotification(0, lossPrice, null); break;
        }
    }
}
