/*
 * Tracks one ad load attempt and reports its outcome once, whichever of success, failure or
 * timeout comes first. The loader calls onSuccess or onFailure and the timeout path calls perform.
 * The shared finished flag lets only the first caller through, and later callers return silently.
 * Each reported outcome uploads a statistic with the time elapsed since startTime, then hands the
 * callback's dispatcher a result wrapper, or null on failure.
 */
package ad.loader;

import ad.bundle.AdResultBundle;
import ad.config.RequestConfig;
import ad.request.LoadCallback;
import ad.result.AdModuleDataWrapper;
import ad.statistics.AdStatistics;

import app.ads2.CancellableTask;
import app.core.TaggedHelper;
import app.module.ModuleDataItemBean;
import app.net.DomainConfig;

import com.cs.bd.commerce.util.AdLog2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadTask extends CancellableTask implements AdLoadListener {

    public final LoadCallback listener;
    public final RequestConfig adConfig;
    public final long startTime;
    public final DomainConfig timer;
    /**
     * Claimed by the first of perform, onFailure or onSuccess; getAndSet makes the check and the
     * claim one atomic step across threads.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final TaggedHelper loadContext;
    public final AdLoadRequest request;

    public AdLoadTask(TaggedHelper loadContext, LoadCallback listener, DomainConfig timer, AdLoadRequest request, RequestConfig adConfig, long startTime) {
        this.loadContext = loadContext;
        this.listener = listener;
        this.timer = timer;
        this.request = request;
        this.adConfig = adConfig;
        this.startTime = startTime;
    }

    @Override
    public final void perform() {
        int errorCode = 21;
        boolean isTimeOut = true;
        if (finished.getAndSet(true)) {
            return;
        }
        reportFailure(errorCode, "", isTimeOut);
    }

    /**
     * Failures are uploaded with status -2 for a timeout and -1 otherwise, plus the elapsed time
     * (a start at 1500 and a finish at 4500 give 3000 ms); the dispatcher then receives a null
     * wrapper. Callers must already have claimed finished.
     */
    public final void reportFailure(int failCode, String errorMsg, boolean isTimeOut) {
        if (isTimeOut) {
            errorMsg = "load time out";
        }

        if (AdLog2.isEnabled) {
            AdLog2.info(
                    "Ad_SDK",
                    String.format("[vmId: %d]loadAd(fail, adId=%s, errorCode=%d, errorMsg=%s)", ((ModuleDataItemBean) loadContext.value).virtualModuleId, request.getAdId(), failCode, errorMsg)
            );
        }
        AdStatistics.uploadLoadResult(adConfig.context,
                request.getAdId(),
                adConfig.entrance,
                isTimeOut ? -2 : -1,
                (ModuleDataItemBean) loadContext.value,
                System.currentTimeMillis() - startTime,
                adConfig);
        listener.dispatcher.dispatchResult(listener.requestParams, listener.moduleInfo, listener.requestInfo, null, listener.adListener);
    }

    public final void onFailure(int errorCode, String errorMsg) {
        if (finished.getAndSet(true)) {
            return;
        }
        // Stops the pending timeout; if it fires anyway, finished makes perform return without
        // reporting.
        timer.cancelTimer();

        reportFailure(errorCode, errorMsg, false);
    }

    /**
     * Not guarded by finished, so it is forwarded to the ad listener even after the task has
     * completed.
     */
    public final void onAdReady(ModuleDataItemBean moduleDataItemBean) {
        listener.adListener.onRequest(moduleDataItemBean);
    }

    public final void onSuccess(List list) {
        if (finished.getAndSet(true)) {
            return;
        }
        timer.cancelTimer();

        // The list passes through an AdResultBundle keyed by the ad id; the bundle's data, not the
        // raw list, decides the no-fill check.
        AdResultBundle resultBundle = new AdResultBundle(1);
        resultBundle.setData(request.getAdId(), list);
        List adList = (List) resultBundle.data;
        // Null or empty data counts as failure 21 with the message "no fill" and is reported as a
        // non-timeout, so its status is -1.
        if (adList == null || adList.isEmpty()) {
            reportFailure(21, "no fill", false);
            return;
        }
        AdModuleDataWrapper wrapper = new AdModuleDataWrapper();
        wrapper.resultBundle = resultBundle;
        wrapper.setModuleDataItemBean((ModuleDataItemBean) loadContext.value);
        // Status 1 marks success in the same upload call used for failures.
        AdStatistics.uploadLoadResult(adConfig.context,
                request.getAdId(),
                adConfig.entrance,
                1,
                (ModuleDataItemBean) loadContext.value,
                System.currentTimeMillis() - startTime,
                adConfig);
        if (AdLog2.isEnabled) {
            AdLog2.info(
                    "Ad_SDK",
                    String.format("[vmId: %d]loadAd(success, adId=%s)", ((ModuleDataItemBean) loadContext.value).virtualModuleId, request.getAdId())
            );
        }

        listener.dispatcher.dispatchResult(listener.requestParams, listener.moduleInfo, listener.requestInfo, wrapper, listener.adListener);
    }
}
