package network;

/**
 * Hears the network state that {@link app.ads2.NetworkMonitor} reports.
 */
public interface NetworkListener {
    void onNetworkLost();

    /**
     * @param allAvailable whether the network is connected
     */
    void onNetworkChanged(boolean allAvailable);
}
