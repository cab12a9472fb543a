/*
 * Runs perform from a timer only while its DomainConfig delegate is set and not yet initialized.
 * Before calling perform, it marks the delegate as an IP domain while holding the lock on its
 * holder.
 */
package app.ads2;

import app.net.DomainConfig;

import java.util.TimerTask;

public abstract class CancellableTask extends TimerTask {
    public DomainConfig delegate;

    @Override
    public final void run() {
        DomainConfig domainConfig = this.delegate;
        if (domainConfig != null && !domainConfig.isInitialized()) {
            // The lock covers only the flag write; perform runs after the lock is released. With a
            // null delegate or an already initialized one, the task does nothing.
            synchronized ((byte[]) domainConfig.holder) {
                domainConfig.isIpDomain = true;
            }
            perform();
        }
    }

    public abstract void perform();
}
