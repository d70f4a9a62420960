package model;

/**
 * A catch-up channel of the channel list: its name, the name shown (translated), id, play URL and
 * number ("001" on).
 */
public class ChannelItem {
    public String name;
    public String displayName;
    public String channelId;
    public String url;
    public String number;
}
