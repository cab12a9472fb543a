package com.cs.bd.buytracker.data.http.model.vrf;

/**
 * The install's buy channel, as the tracker's server verified it.
 */
public class UserInfo {
    private final String channel;

    public UserInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "UserInfo{channel=" + channel + "}";
    }
}
