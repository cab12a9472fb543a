/*
 * Settings that BuyTracker.init reads. cid, process name and the Statistic19Uploader are fixed at
 * construction; channel (default 200), testServer and productInfo are set afterwards.
 */
package com.cs.bd.buytracker;

public final class TrackerConfig {
    public final int cid;
    public final String processName;
    public final Statistic19Uploader protocolHandler;
    public int channel = 200;
    public boolean testServer = false;
    public ProductInfo productInfo;

    public TrackerConfig(int cid, String processName, Statistic19Uploader protocolHandler) {
        this.cid = cid;
        this.processName = processName;
        this.protocolHandler = protocolHandler;
    }
}
