/*
 * Runs one deferred step on the holder's unified banner view. The steps are destroying the view,
 * or reporting a win priced from the holder's CPM.
 */
package ad.gdt.bridge;

import com.qq.e.ads.banner2.UnifiedBannerView;

public final class BannerAction implements Runnable {
    public final int actionType;
    public final BannerLoadHolder owner;

    public BannerAction(BannerLoadHolder owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        // 0 destroys the banner, any other value sends the win notification
        if (actionType == 0) {
            UnifiedBannerView view = owner.bannerView;
            if (view != null) {
                view.destroy();
                return;
            }
            return;
        }
        // The win path reads bannerView without a null check, so the view must exist here. The
        // (int) cast drops any fraction, so a CPM of 12.9 is sent as 12.
        owner.bannerView.sendWinNotification((int) owner.getCpm());
    }
}
