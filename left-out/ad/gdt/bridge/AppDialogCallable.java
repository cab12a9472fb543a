/*
 * Asks the GDT ad manager to show its open-or-install-app dialog, passing an AdapterCallback built
 * from the owner with tag 3, and returns the manager's int result.
 */
package ad.gdt.bridge;

import callbacks.AdapterCallback;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.concurrent.Callable;

public final class AppDialogCallable implements Callable<Integer> {
    public final GdtSdkHelper owner;

    public AppDialogCallable(GdtSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public Integer call() {
        int dialogResult;
        try {
            dialogResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new AdapterCallback(owner, 3));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable from the SDK is printed and turned into a result of 0, so callers
            // always get a number back.
            dialogResult = 0;
        }
        return dialogResult;
    }
}
