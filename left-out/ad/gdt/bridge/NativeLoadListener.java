/*
 * Turns GDT unified native load results into mediation callbacks on the holder's loader. The first
 * non-null ad data in a loaded list is wrapped as a GdtUnifiedNativeAd with the holder's slot
 * values and size mapper, then reported as a success. Failures become notifyAdFailed calls.
 */
package ad.gdt.bridge;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Iterator;
import java.util.List;

public final class NativeLoadListener implements NativeADUnifiedListener {
    public final GdtNativeLoader holder;

    public NativeLoadListener(GdtNativeLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null) {
            // A null or empty list fails with 80001. A non-empty list whose entries are all null
            // leaves the loop and returns without any callback.
            if (list.size() > 0) {
                Iterator<NativeUnifiedADData> it = list.iterator();
                while (it.hasNext()) {
                    NativeUnifiedADData adData = it.next();
                    if (adData != null) {
                        holder.loader.notifyAdSuccess(
                                new GdtUnifiedNativeAd(holder, adData, holder.slotValues, holder.sizeMapper),
                                holder.sizeMapper);
                        // Only one ad is reported per load; later entries are ignored.
                        return;
                    }
                }
                return;
            }
        }
        holder.loader.notifyAdFailed(80001, "load list is empty");
    }

    @Override
    public void onNoAD(AdError error) {
        if (error != null) {
            holder.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            // A null error still produces a failure, coded 80001, so the loader is told either
            // way.
            holder.loader.notifyAdFailed(80001, "error is null");
        }
    }
}
