package epg;

/**
 * A programme of a live channel's EPG: title, start and end in epoch seconds, and the id of its
 * channel (the key of its catch-up record).
 */
public class MovieItem {
    public String title;
    public long startTimestamp;
    public long endTimestamp;
    public String channelTimeId;
}
