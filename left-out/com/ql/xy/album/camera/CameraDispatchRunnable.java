/*
 * Holds an untyped target and a selector. run() casts the target to the type its kind needs: a
 * Function0 for kind 0, and a CameraFragment otherwise.
 */
package com.ql.xy.album.camera;

import kotlin.jvm.functions.Function0;

/** Runs one of the camera fragments' deferred actions, chosen by {@code kind}. */
public final class CameraDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CameraDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppCameraFragment.runCallback((Function0) target);
                return;
            // Every nonzero kind lands here, so target must be a CameraFragment or the cast throws
            // ClassCastException.
            default:
                CameraFragment.runDeferredTask((CameraFragment) target);
                return;
        }
    }
}
