/*
 * Holds one retryable call: the controller that reruns it, its key, the task to run, and the
 * counters that RetryAfterNetOkCtrl compares before each retry.
 */
package app.galvitra;

/**
 * 网络调用重试任务的相关内容参数
 */
public final class CallRetryParam {
    public final RetryAfterNetOkCtrl owner;
    /**
     * Both counters keep these defaults only until RetryAfterNetOkCtrl.call overwrites them with
     * its arguments.
     */
    public int maxRetryCount = 3;
    public int retryCount = 0;
    public final String requestKey;
    /**
     * 用于重试的入口调用
     */
    public final Runnable retryTask;

    public CallRetryParam(RetryAfterNetOkCtrl owner, String requestKey, Runnable task) {
        this.owner = owner;
        this.requestKey = requestKey;
        this.retryTask = task;
    }

    @Override
    public String toString() {
        return String.format("{" +
                "[CallRetryParam] " +
                "mRequestKey=%s" +
                "}", requestKey);
    }
}
