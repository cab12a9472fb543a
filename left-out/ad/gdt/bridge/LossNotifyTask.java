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
        int type = actionType;
        int price = lossPrice;
        GdtNativeAd view = owner;
        if (type != 1) {
            view.adView.sendLossNotification(0, price, null);
        } else {
            view.adView.sendLossNotification(0, price, null);
        }
    }
}
