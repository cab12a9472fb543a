/*
 * Tracks retryable tasks by key and runs each one at once. When the request for a key is reported
 * as failed, its entry moves to a pending list. When the network monitor reports that everything
 * is available, each pending task is rerun through call while its retry count is below the
 * maximum. The in-flight map is a synchronized map, and the pending list is guarded by its own
 * monitor. getInstance registers a single shared controller with the network monitor.
 */
package app.galvitra;

import android.content.Context;

import com.ql.xy.framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ads2.NetworkMonitor;
import network.NetworkListener;

public final class RetryAfterNetOkCtrl implements NetworkListener {
    /**
     * Maps each key to its in-flight entry; put replaces an existing entry for the same key after
     * the warning in call.
     */
    public final Map<String, CallRetryParam> mRequests = Collections.synchronizedMap(new HashMap<>());
    /**
     * Failed entries waiting for the network; every access is made while holding this list's own
     * monitor.
     */
    public final ArrayList<CallRetryParam> mToRetryRequests = new ArrayList<>();

    public void call(String requestKey, Runnable task) {
        // Defaults to at most 3 retries, counted from 0.
        call(requestKey, 3, 0, task);
    }

    public void call(String requestKey, int maxRetryCount, Runnable task) {
        call(requestKey, maxRetryCount, 0, task);
    }

    public void call(String requestKey, int maxRetryCount, int retryCount, Runnable task) {
        if (mRequests.containsKey(requestKey)) {
            LogUtils.w("Face", "[RetryAfterNetOkCtrl#call] requestKey已存在，请检查是否requestKey定义重复！", new Throwable());
        }
        // An entry is recorded only while retries remain. With a maximum of 3, the task runs once,
        // then on retries 1, 2 and 3; the last retry is not recorded, so a task can run at most 4
        // times.
        if (maxRetryCount > retryCount) {
            CallRetryParam entity = new CallRetryParam(this, requestKey, task);
            entity.maxRetryCount = maxRetryCount;
            entity.retryCount = retryCount;
            mRequests.put(requestKey, entity);
        }
        // The task runs synchronously on the caller's thread after registration, so a completion
        // reported from inside it finds the entry.
        task.run();
    }

    public static RetryAfterNetOkCtrl sInstance;

    /**
     * The first caller's context is the one used to register with the network monitor.
     */
    public static RetryAfterNetOkCtrl getInstance(Context context) {
        if (null == sInstance) {
            synchronized (RetryAfterNetOkCtrl.class) {
                if (null == sInstance) {
                    sInstance = new RetryAfterNetOkCtrl(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 建议使用 {@link #getInstance(Context)} 方法获取对象
     */
    public RetryAfterNetOkCtrl(Context context) {
        // Registering here is what delivers onNetworkChanged to this controller.
        NetworkMonitor.from(context).addListener(this);
    }

    @Override
    public void onNetworkLost() {
    }

    /**
     * 网络可用时，重试之前失败的请求
     */
    @Override
    public void onNetworkChanged(boolean allAvailable) {
        if (allAvailable) {
            ArrayList<CallRetryParam> callParams = new ArrayList<>();
            // Snapshotting and clearing under the lock keeps the lock free while tasks run, and
            // entries that fail again during this pass wait for the next notification.
            synchronized (mToRetryRequests) {
                callParams.addAll(mToRetryRequests);
                mToRetryRequests.clear();
            }
            for (CallRetryParam params : callParams) {
                if (null == params) {
                    continue;
                }
                if (params.retryCount < params.maxRetryCount) {
                    // The count is raised before the rerun, so call records the new value or, once
                    // it reaches the maximum, stops tracking the key.
                    params.retryCount++;
                    LogUtils.i("Face", "CallRetryParam#retry() mMaxRetryCount = " + params.maxRetryCount + ", mRetryCount = " + params.retryCount + ", mRequestKey = " + params.requestKey);
                    params.owner.call(params.requestKey, params.maxRetryCount, params.retryCount, params.retryTask);
                }
            }
        }
    }

    /**
     * 请求完成或失败，如果失败会加入重试
     */
    public void onRequestDone(String requestKey, boolean bSuccess) {
        // The entry is removed on success as well, which ends tracking; an unknown or
        // already-removed key leaves nothing to queue.
        CallRetryParam callParams = mRequests.remove(requestKey);
        // 如果失败，并且引用不为空，则加入重试队列
        if (!bSuccess && null != callParams) {
            synchronized (mToRetryRequests) {
                mToRetryRequests.add(callParams);
            }
        }
    }
}
