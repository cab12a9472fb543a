package com.ql.xy.album.util.kit;

import com.therouter.TheRouter;

/** Passes a string either to {@link ToastKit} or to {@link TheRouter}, chosen by {@code kind}. */
public final class ToastRouteRunnable implements Runnable {
    public final int kind;
    public final String message;

    public ToastRouteRunnable(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        // Kind 0 shows the string through ToastKit. Every other kind hands the same string to
        // TheRouter.a instead.
        switch (kind) {
            case 0:
                ToastKit.showDeferred(message);
                return;
            default:
                TheRouter.a(message);
                return;
        }
    }
}
