/*
 * Passes lifecycle events to a set of Target objects: onStart, onStop and onDestroy each call the
 * same-named method on every target in lifecycleListeners.
 */
package app.country;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import app.target.Target;
import app.util.BitmapUtil;

public final class LifecycleDispatcher
    implements LoadCallback {
    /**
     * Backed by a WeakHashMap, so a target with no other references can drop out without being
     * removed.
     */
    public final Set lifecycleListeners = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator it = BitmapUtil.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            Target target = (Target) it.next();
            target.onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = BitmapUtil.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = BitmapUtil.snapshot(this.lifecycleListeners).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStop();
        }
    }
}
