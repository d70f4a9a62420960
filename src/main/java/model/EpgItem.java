package model;

/**
 * A programme of a channel's EPG day: title and the title shown (translated), start and end as
 * "HH:mm" (playTime, endTime) and as epoch seconds (playTimes, endTimes).
 */
public class EpgItem {
    public String title;
    public String displayTitle;
    public String playTime;
    public String endTime;
    public String playTimes;
    public String endTimes;
}
