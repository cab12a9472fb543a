/*
 * Broadcast receiver that checks the active network on each broadcast. It then calls either
 * onNetworkChanged(true) or onNetworkLost on every listener in NetworkMonitor.listeners.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads2.NetworkMonitor;

/**
 * Hands each connectivity change to the listeners of {@link NetworkMonitor}.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int type;

    public ConnectivityReceiver(int type) {
        this.type = type;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected, so
        // listeners hear onNetworkLost.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        for (NetworkListener listener : NetworkMonitor.listeners) {
            if (connected) {
                listener.onNetworkChanged(true);
            } else {
                listener.onNetworkLost();
            }
        }
    }
}
