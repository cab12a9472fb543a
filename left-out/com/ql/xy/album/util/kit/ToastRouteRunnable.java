package com.ql.xy.album.util.kit;

import com.therouter.TheRouter;

/** Passes a string either to {@link ToastKit} or to {@link TheRouter}, chosen by {@code kind}. */
public final class ToastRouteRunnable implements Runnable {
    public final int kind;
    public final String message;

    public ToastRouteRunnable(String str, int kind) {
        this.kind = kind;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        String str = this.message;
        // Kind 0 shows the string through ToastKit. Every other kind hands the same string to
        // TheRouter.a instead.
        switch (kind) {
            case 0:
                ToastKit.showDeferred(str);
                return;
            default:
                TheRouter.a(str);
                return;
        }
    }
}
