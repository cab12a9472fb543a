/*
 * Lazily built, process-wide holder of two cached objects and an initialized flag, shared through
 * getInstance.
 */
package app.experiment;

import android.content.Context;

public final class SharedState {

    public static SharedState instance;
    public Object cachedExtras;
    public Object cachedPayload;
    public boolean initialized;

    public static SharedState getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedState.class) {
                if (instance == null) {
                    SharedState state = new SharedState();
                    state.initialized = false;
                    // The result is unused, but a null context fails here before any instance is
                    // stored.
                    context.getApplicationContext();
                    instance = state;
                }
            }
        }
        return instance;
    }
}
