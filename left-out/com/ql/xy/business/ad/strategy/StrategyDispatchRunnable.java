/*
 * Picks one of four static no-argument calls by the index fixed at construction, so one Runnable
 * class covers deferred work in the ad strategy and in TheRouter.
 */
package com.ql.xy.business.ad.strategy;

import com.therouter.TheRouter;
import com.therouter.router.RouteMapKt;

/** Runs one of several deferred actions, chosen by {@code index}. */
public final class StrategyDispatchRunnable implements Runnable {
    public final int index;

    public StrategyDispatchRunnable(int index) {
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                ForegroundAdStrategy.runDeferredTask();
                return;
            case 1:
                TheRouter.c();
                return;
            case 2:
                RouteMapKt.a();
                return;
            // Every index other than 0, 1 and 2 runs RouteMapKt.b().
            default:
                RouteMapKt.b();
                return;
        }
    }
}
