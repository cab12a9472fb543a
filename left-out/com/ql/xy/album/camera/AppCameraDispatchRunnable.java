/*
 * Each instance pairs a camera fragment with an integer selector, so one Runnable class can carry
 * five different deferred fragment actions. run() calls the static entry point for the stored kind
 * and passes the fragment to it.
 */
package com.ql.xy.album.camera;

/** Runs one of {@link AppCameraFragment}'s deferred actions, chosen by {@code kind}. */
public final class AppCameraDispatchRunnable implements Runnable {
    public final AppCameraFragment fragment;
    public final int kind;

    public AppCameraDispatchRunnable(AppCameraFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppCameraFragment$initArgs$1.runDeferred(fragment);
                return;
            case 1:
                AppCameraFragment$showCamera$1.runDeferred(fragment);
                return;
            case 2:
                AppCameraFragment.runDeferredTask(fragment);
                return;
            case 3:
                AppCameraFragment.runPendingTask(fragment);
                return;
            // Any kind other than 0 to 3, including negative values, falls through to the queued
            // task.
            default:
                AppCameraFragment.runQueuedTask(fragment);
                return;
        }
    }
}
