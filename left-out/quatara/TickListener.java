/*
 * Passes only alarm tag 3 to the bound manager's detect, and ignores other tags and an unbound
 * listener.
 */
package quatara;

import com.cs.bd.commerce.util.CommerceHelper;

public final class TickListener implements CommerceHelper {
    public AvoidManager manager;

    @Override
    public final void onAlarm(int tag) {
        if (3 != tag) {
            return;
        }
        AvoidManager manager = this.manager;
        if (null == manager) {
            return;
        }
        manager.detect();
    }
}
