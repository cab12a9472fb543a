/*
 * Wraps a bidding holder so that its compute result can be obtained through a Callable.
 */
package ad.gdt.bridge;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
   public final BiddingAdHolder task;

   public ResultCallable(BiddingAdHolder task) {
      this.task = task;
   }

   @Override
   public Object call() {
      return this.task.compute();
   }
}
