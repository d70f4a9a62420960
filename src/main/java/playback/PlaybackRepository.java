package playback;

import com.models.live.datas.PlayBackData;
import com.models.vod.db.gens.PlayBackDataDao;

import db.DbHolder;

/**
 * Looks up the stored catch-up channels (config 1-1-8).
 */
public final class PlaybackRepository {
    private static final PlaybackRepository INSTANCE = new PlaybackRepository();

    public static PlaybackRepository getInstance() {
        return INSTANCE;
    }

    /** The catch-up record of a channel id, or null. */
    public PlayBackData findPlayBack(String channelId) {
        return (PlayBackData) DbHolder.getInstance().daoSession.channelDao.queryBuilder()
                .where(PlayBackDataDao.Properties.Channelid.eq(channelId)).limit(1).unique();
    }
}
