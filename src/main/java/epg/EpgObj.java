/*
 * One EPG_OBJ row as DbHolder.saveEpg builds it from a MovieItem: start and end in epoch seconds,
 * the channel id in foreId, and both display times left null.
 */
package epg;

/**
 * One stored EPG programme (table EPG_OBJ), keyed by its start time.
 */
public class EpgObj {
    public Long playTimestamp;
    public Long endTimestamp;
    public String foreId;
    public String title;
    public String showPlayTime;
    public String showEndTime;

    public EpgObj(Long playTimestamp, Long endTimestamp, String foreId, String title, String showPlayTime,
                  String showEndTime) {
        this.playTimestamp = playTimestamp;
        this.endTimestamp = endTimestamp;
        this.foreId = foreId;
        this.title = title;
        this.showPlayTime = showPlayTime;
        this.showEndTime = showEndTime;
    }
}
