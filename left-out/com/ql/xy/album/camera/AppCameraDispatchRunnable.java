package com.ql.xy.album.camera;

/** Runs one of {@link AppCameraFragment}'s deferred actions, chosen by {@code kind}. */
public final class AppCameraDispatchRunnable implements Runnable {
    public final AppCameraFragment fragment;
    public final int kind;

    public AppCameraDispatchRunnable(AppCameraFragment appCameraFragment, int kind) {
        this.kind = kind;
        this.fragment = appCameraFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        AppCameraFragment appCameraFragment = this.fragment;
        // Kinds 0 to 3 each select one action. Every other value, negatives included, falls
        // through to runQueuedTask, so adding a kind means adding a case before default.
        switch (kind) {
            case 0:
                AppCameraFragment$initArgs$1.runDeferred(appCameraFragment);
                return;
            case 1:
                AppCameraFragment$showCamera$1.runDeferred(appCameraFragment);
                return;
            case 2:
                AppCameraFragment.runDeferredTask(appCameraFragment);
                return;
            case 3:
                AppCameraFragment.runPendingTask(appCameraFragment);
                return;
            default:
                AppCameraFragment.runQueuedTask(appCameraFragment);
                return;
        }
    }
}
