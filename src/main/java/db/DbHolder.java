package db;

import com.utils.AppMain;

import daos.DaoMaster;
import daos.DaoSession;
import epg.EpgObj;
import epg.MovieItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The live TV database (live.db): the catch-up channels (channelDao) and the stored EPG
 * programmes.
 */
public final class DbHolder {
    private static DbHolder instance;
    public final DaoSession daoSession;

    private DbHolder() {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(AppMain.ctx(), "live.db").getWritableDb()).newSession();
    }

    public static synchronized DbHolder getInstance() {
        if (instance == null) {
            instance = new DbHolder();
        }
        return instance;
    }

    /** Stores the programmes, each replacing a stored one with the same start time. */
    public void saveEpg(List<MovieItem> items) {
        List<EpgObj> rows = new ArrayList<>(items.size());
        for (MovieItem item : items) {
            rows.add(new EpgObj(item.startTimestamp, item.endTimestamp, item.channelTimeId, item.title, null, null));
        }
        daoSession.epgObjDao.insertOrReplaceInTx(rows);
    }
}
