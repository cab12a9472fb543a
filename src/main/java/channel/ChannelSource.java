package channel;

/**
 * Where the install's buy channel comes from.
 */
public abstract class ChannelSource {
    public abstract String getChannel();
}
