/*
 * Sends the owner's express ad view a loss notification carrying lossPrice when run.
 */
package ad.gdt.bridge;

public final class LossNotifyTask implements Runnable {
    public final int actionType;
    public final GdtNativeAd owner;
    public final int lossPrice;

    public LossNotifyTask(GdtNativeAd owner, int lossPrice, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.lossPrice = lossPrice;
    }

    @Override
    public void run() {
        // Both branches make the same call, so actionType does not change what is sent. adView is
        // read without a null check, so the view must exist.
        if (actionType != 1) {
            owner.adView.sendLossNotification(0, lossPrice, null);
        } else {
            owner.adView.sendLossNotification(0, lossPrice, null);
        }
    }
}
