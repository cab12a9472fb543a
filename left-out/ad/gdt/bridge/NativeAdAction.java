/*
 * Performs one step on a GdtNativeAd's express view, deferred until a thread runs it. GdtNativeAd
 * runs it through GdtThreadUtils or posts it to the main looper, and the action type is fixed at
 * construction.
 */
package ad.gdt.bridge;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Deferred action on the express ad view: 0 and 3 send the win notification,
 * 1 and 4 render, any other value destroys the view.
 */
public final class NativeAdAction implements Runnable {
    public final int actionType;
    public final GdtNativeAd owner;

    public NativeAdAction(GdtNativeAd owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Out-of-range types land here, such as the 5 that applyFunction posts for destroy. A null
        // view is skipped.
        if (actionType < 0 || actionType > 4) {
            NativeExpressADView view = owner.adView;
            if (view != null) {
                view.destroy();
                return;
            }
            return;
        }
        if (actionType != 4) {
            if (actionType == 3) {
                // The win paths read adView without a null check. GdtNativeAd schedules a win only
                // after seeing a non-null view. The CPM is cast to int, which drops any fraction.
                owner.adView.sendWinNotification((int) owner.getCpm());
                return;
            }
            // Type 2 is the destroy code used by call(); it behaves like the out-of-range case.
            if (actionType == 2) {
                NativeExpressADView view2 = owner.adView;
                if (view2 != null) {
                    view2.destroy();
                    return;
                }
                return;
            }
            if (actionType == 1) {
                NativeExpressADView view3 = owner.adView;
                if (view3 != null) {
                    view3.render();
                    return;
                }
                return;
            }
            if (actionType == 0) {
                owner.adView.sendWinNotification((int) owner.getCpm());
            }
            return;
        }
        // Type 4 renders, just like type 1, and skips a null view.
        NativeExpressADView view4 = owner.adView;
        if (view4 != null) {
            view4.render();
        }
    }
}
