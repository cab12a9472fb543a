/*
 * Runs DRM provisioning requests (what 0) and key requests (what 1) on this handler's looper, then
 * posts the result, or the exception, as a Pair of request and result to the session's
 * responseHandler under the same what. A DrmCallbackException is retried after a delay while the
 * task allows retries and the error count stays within the policy limit. Setting released, under
 * this object's lock, stops both retries and replies.
 */
package media.drm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import app.threading.LogHelper;

import error.LoadErrorInfo;

import source.LoadData;
import source.LoadInfo;

import upstream.Task2;
import upstream.WrappedIOException;

import java.io.IOException;

public final class KeyRequestHandler extends Handler {
    public final DrmSessionImpl callback;
    /**
     * Read and sent-on only inside synchronized (this), so a release from another thread can't
     * slip in between the check and the send.
     */
    public boolean released;

    public KeyRequestHandler(DrmSessionImpl drmSession, Looper looper) {
        super(looper);
        this.callback = drmSession;
    }

    @Override
    public final void handleMessage(Message message) {
        RequestTask requestTask = (RequestTask) message.obj;
        Object obj;
        try {
            int i = message.what;
            if (i != 0) {
                if (i == 1) {
                    DrmSessionImpl session = this.callback;
                    obj = session.requestCallback.executeKeyRequest(session.uuid, (KeyRequest) requestTask.request);
                } else {
                    // Thrown into the generic catch below, so an unknown what is logged and
                    // returned as the result.
                    throw new RuntimeException();
                }
            } else {
                obj = this.callback.requestCallback.executeProvisionRequest((ProvisionRequest) requestTask.request);
            }
        } catch (DrmCallbackException e) {
            RequestTask failedTask = (RequestTask) message.obj;
            if (failedTask.allowRetry) {
                failedTask.errorCount++;
                // errorCount is raised before the check, so a limit of 3 allows retries after the
                // first three failures and delivers the fourth.
                if (failedTask.errorCount <= this.callback.loadErrorPolicy.retryLimit(3)) {
                    LoadInfo loadEventInfo = new LoadInfo(e.responseHeaders);
                    LoadData mediaLoadData = new LoadData(3);
                    IOException mediaError;
                    // An IOException cause is reported as is; any other cause is wrapped so the
                    // error info always carries an IOException.
                    if (e.getCause() instanceof IOException) {
                        mediaError = (IOException) e.getCause();
                    } else {
                        mediaError = new WrappedIOException(e.getCause());
                    }

                    LoadErrorInfo errorInfo = new LoadErrorInfo(loadEventInfo, mediaLoadData, mediaError, failedTask.errorCount);
                    long retryDelayMs = Task2.getRetryDelayMsFor(errorInfo);
                    // A delay equal to this sentinel means no retry delay was given, so control
                    // falls through and the failure is delivered.
                    if (retryDelayMs != -9223372036854775807L) {
                        synchronized (this) {
                            if (!this.released) {
                                // Message.obtain copies the message, because the one being handled
                                // is recycled afterwards; the copy keeps the same task, so
                                // errorCount carries into the next attempt.
                                sendMessageDelayed(Message.obtain(message), retryDelayMs);
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when retries are disallowed, exhausted or refused by the delay; the
            // exception itself becomes the reply.
            obj = e;
        } catch (Exception e2) {
            LogHelper.error("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e2);
            obj = e2;
        }
        // Dropping the reply after release keeps the response handler from acting on a session
        // that is already released.
        synchronized (this) {
            if (!this.released) {
                this.callback.responseHandler.obtainMessage(message.what, Pair.create(requestTask.request, obj)).sendToTarget();
            }
        }
    }
}
