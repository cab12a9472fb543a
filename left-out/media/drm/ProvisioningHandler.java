/*
 * Handles on the session's thread the Pair of request and result that KeyRequestHandler posts. A
 * what of 0 carries a provisioning response and 1 a key response, and a reply whose request is no
 * longer the session's current one is ignored as stale. A provisioning success reopens every
 * session waiting in the manager's list and asks each for a license. A key failure caused by
 * missing provisioning queues the session for provisioning instead of failing it.
 */
package media.drm;

import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.Iterator;

public final class ProvisioningHandler extends Handler {
    public final DrmSessionImpl session;

    public ProvisioningHandler(DrmSessionImpl drmSession, Looper looper) {
        super(looper);
        this.session = drmSession;
    }

    @Override
    public final void handleMessage(Message message) {
        Pair pair = (Pair) message.obj;
        Object first = pair.first;
        Object second = pair.second;
        int i = message.what;
        if (i == 0) {
            // Accepts the reply only for the pending provisioning request and only while the
            // session is in state 2 or open.
            if (first == session.currentProvisionRequest && (session.state == 2 || session.isOpen())) {
                session.currentProvisionRequest = null;
                if (second instanceof Exception) {
                    // A provisioning failure is reported to every waiting session, not only this
                    // one.
                    session.provisioningManager.notifyAllFailed((Exception) second);
                    return;
                }
                try {
                    session.mediaDrm.provideProvisionResponse((byte[]) second);
                } catch (Exception e) {
                    session.provisioningManager.notifyAllFailed(e);
                    return;
                }
                // Each waiting session that reopens requests its license again; the list is
                // cleared afterwards, so none is retried twice.
                ConfigSource configSource = (ConfigSource) session.provisioningManager.target;
                Iterator it = configSource.sessions.iterator();
                while (it.hasNext()) {
                    DrmSessionImpl pendingSession = (DrmSessionImpl) it.next();
                    if (pendingSession.open(false)) {
                        pendingSession.requestLicense(true);
                    }
                }
                configSource.sessions.clear();
            }
        } else if (i == 1) {
            // A key reply is used only if it answers the current key request and the session is
            // still open.
            if (first != session.currentKeyRequest || !session.isOpen()) {
                return;
            }
            session.currentKeyRequest = null;
            if (second instanceof Exception) {
                Exception error = (Exception) second;
                // Missing provisioning is not an error here: the session is queued and will
                // request its license again after provisioning.
                if (error instanceof NotProvisionedException) {
                    session.provisioningManager.enqueueCallback(session);
                } else {
                    session.handleError(error);
                }
                return;
            }
            try {
                byte[] response = (byte[]) second;
                DrmBridge mediaDrm = session.mediaDrm;
                int mode = session.mode;
                // In mode 3 the response is applied to the stored offline key set id instead of
                // the session id. A different event is sent and state is left unchanged.
                if (mode == 3) {
                    byte[] keySetId = session.offlineLicenseKeySetId;
                    mediaDrm.provideKeyResponse(keySetId, response);
                    session.dispatchEvent(new androidx.compose.foundation.gestures.snapping.a_2(16));
                    return;
                }
                byte[] newKeySetId = mediaDrm.provideKeyResponse(session.sessionId, response);
                // Keeps the new key set id for mode 2, or for mode 0 when an offline id already
                // exists, and only if it is non-empty.
                if ((mode == 2 || (mode == 0 && session.offlineLicenseKeySetId != null)) && newKeySetId != null && newKeySetId.length != 0) {
                    session.offlineLicenseKeySetId = newKeySetId;
                }
                session.state = 4;
                session.dispatchEvent(new androidx.compose.foundation.gestures.snapping.a_2(17));
            } catch (Exception e2) {
                if (e2 instanceof NotProvisionedException) {
                    session.provisioningManager.enqueueCallback(session);
                } else {
                    session.handleError(e2);
                }
            }
        }
    }
}
