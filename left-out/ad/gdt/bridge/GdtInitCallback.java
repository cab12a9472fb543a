/*
 * Reports how GDT SDK startup ended to the adapter configuration, with status 0 for failure and 1
 * for success. It passes the recorded start time and the moment the callback fires, so the
 * configuration can measure init duration.
 */
package ad.gdt.bridge;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtInitCallback implements GDTAdSdk.OnStartListener {
    public final GdtAdapterConfiguration configuration;
    public final long initStartTime;

    public GdtInitCallback(GdtAdapterConfiguration configuration, long initStartTime) {
        this.configuration = configuration;
        this.initStartTime = initStartTime;
    }

    @Override
    public void onStartFailed(Exception exc) {
        long nowMs = System.currentTimeMillis();
        // The exception is not forwarded; the configuration only learns the status and the two
        // timestamps.
        configuration.notifyInitTime(0, initStartTime, nowMs);
    }

    @Override
    public void onStartSuccess() {
        long nowMs = System.currentTimeMillis();
        configuration.notifyInitTime(1, initStartTime, nowMs);
    }
}
