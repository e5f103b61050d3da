/* Stand-in for the messenger's channel boost page: its channel id. */
package app.changelog;

public class ChannelBoostHost {
    public long channelId;
}
