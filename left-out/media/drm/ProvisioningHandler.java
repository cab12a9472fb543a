package media.drm;

import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import app.threading.PaddingBytes;

import java.util.Iterator;

/**
 * Applies request results for one session. A result whose request no longer matches the session's
 * current one is stale and ignored.
 */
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
        DrmSessionImpl session2 = this.session;
        if (i == 0) {
            // A provisioning result is accepted while the session is opening (state 2) or open.
            if (first == session2.currentProvisionRequest && (session2.state == 2 || session2.isOpen())) {
                session2.currentProvisionRequest = null;
                if (second instanceof Exception) {
                    session2.provisioningManager.notifyAllFailed((Exception) second);
                    return;
                }
                try {
                    session2.mediaDrm.provideProvisionResponse((byte[]) second);
                } catch (Exception e) {
                    session2.provisioningManager.notifyAllFailed(e);
                    return;
                }
                // After provisioning succeeds, each waiting session is reopened and asked for a
                // license; those whose open fails are skipped. The queue is then cleared.
                ConfigSource configSource = (ConfigSource) session2.provisioningManager.target;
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
            if (first != session2.currentKeyRequest || !session2.isOpen()) {
                return;
            }
            session2.currentKeyRequest = null;
            if (second instanceof Exception) {
                Exception error = (Exception) second;
                // A NotProvisionedException queues the session for provisioning rather than
                // failing it.
                if (error instanceof NotProvisionedException) {
                    session2.provisioningManager.enqueueCallback(session2);
                } else {
                    session2.handleError(error);
                }
                return;
            }
            try {
                byte[] bArr = (byte[]) second;
                DrmBridge mediaDrm = session2.mediaDrm;
                int i2 = session2.mode;
                // Mode 3 answers against the stored offline key set id, dispatches an event and
                // leaves state unchanged.
                if (i2 == 3) {
                    byte[] keySetId = session2.offlineLicenseKeySetId;
                    int sdkInt = PaddingBytes.SDK_INT;
                    mediaDrm.provideKeyResponse(keySetId, bArr);
                    session2.dispatchEvent(new androidx.compose.foundation.gestures.snapping.a_2(16));
                    return;
                }
                byte[] u = mediaDrm.provideKeyResponse(session2.sessionId, bArr);
                // A returned key set id is kept for mode 2, or for mode 0 when one already exists.
                // A null or empty response never overwrites it.
                if ((i2 == 2 || (i2 == 0 && session2.offlineLicenseKeySetId != null)) && u != null && u.length != 0) {
                    session2.offlineLicenseKeySetId = u;
                }
                // State becomes 4 only after the key response was accepted.
                session2.state = 4;
                session2.dispatchEvent(new androidx.compose.foundation.gestures.snapping.a_2(17));
            } catch (Exception e2) {
                if (e2 instanceof NotProvisionedException) {
                    session2.provisioningManager.enqueueCallback(session2);
                } else {
                    session2.handleError(e2);
                }
            }
        }
    }
}
