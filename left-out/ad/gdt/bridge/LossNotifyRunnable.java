/*
 * Sends a loss notification for the held ad with the stored price, passing 0 and null as the other
 * arguments.
 */
package ad.gdt.bridge;

public final class LossNotifyRunnable implements Runnable {
   public final int mode;
   public final LossAdHolder target;
   public final int price;

   public LossNotifyRunnable(LossAdHolder target, int price, int mode) {
      this.mode = mode;
      this.target = target;
      this.price = price;
   }

   @Override
   public final void run() {
      // Both branches make the identical call, so the value of mode does not change what is sent.
      switch (mode) {
         case 0:
            target.ad.sendLossNotification(0, price, null);
            return;
         default:
            target.ad.sendLossNotification(0, price, null);
      }
   }
}
