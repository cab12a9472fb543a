/*
 * Keeps one process-wide monitor that registers a ConnectivityReceiver for connectivity-change
 * broadcasts and holds a shared listener list. The monitor is created once under double-checked
 * locking on instanceLock. Its context is set before registration, and the monitor is published
 * only after registering.
 */
package app.ads2;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import network.ConnectivityReceiver;
import network.NetworkListener;

public final class NetworkMonitor {
    public static volatile NetworkMonitor instance;
    public static ArrayList registeredReceivers;
    public static final Object instanceLock = new Object();
    /**
     * Static and copy-on-write, so the list can be iterated while other threads add to it;
     * duplicate listeners are not filtered out.
     */
    public static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public Context context;
    public ConnectivityReceiver receiver;

    /**
     * Registers at most once per monitor: a non-null receiver means registration already happened.
     * context must be set before this is called.
     */
    public void registerReceiver() {
        if (this.receiver != null) {
            return;
        }
        this.receiver = new ConnectivityReceiver(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    /**
     * The one monitor, registered for connectivity changes with the application context.
     */
    public static NetworkMonitor from(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    NetworkMonitor monitor = new NetworkMonitor();
                    monitor.context = context.getApplicationContext();
                    monitor.registerReceiver();
                    // instance is volatile and assigned only after registerReceiver returns, so no
                    // thread can obtain a monitor whose receiver is not yet registered.
                    instance = monitor;
                }
            }
        }
        return instance;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }
}
