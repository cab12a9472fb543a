/*
 * Returns the integrated GDT SDK version string from SDKStatus as a Callable. The owner reference
 * takes no part in the result.
 */
package ad.gdt.bridge;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public final class SdkVersionCallable implements Callable<String> {
    public final GdtSdkHelper owner;

    public SdkVersionCallable(GdtSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public String call() {
        return SDKStatus.getIntegrationSDKVersion();
    }
}
