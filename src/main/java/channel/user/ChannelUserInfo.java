/*
 * Adapts a buy-tracker UserInfo to ChannelSource, taking both the channel and the text form from
 * the wrapped object.
 */
package channel.user;

import channel.ChannelSource;

import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

public final class ChannelUserInfo extends ChannelSource {
    public final UserInfo userInfo;

    public ChannelUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final String getChannel() {
        return userInfo.getChannel();
    }

    @Override
    public final String toString() {
        return userInfo.toString();
    }
}
