package daos;

import com.models.live.datas.PlayBackData;
import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.db.gens.PlayBackDataDao;
import com.models.vod.db.gens.TransTextItemDao;
import com.translate.datas.TransTextItem;

import epg.EpgObj;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One DAO per table of the app's database. channelDao holds the playback channels
 * (PLAY_BACK_DATA).
 */
public class DaoSession extends AbstractDaoSession {
    public final EpgObjDao epgObjDao;
    public final PlayBackDataDao channelDao;
    public final TransTextItemDao transTextItemDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        epgObjDao = new EpgObjDao(config(daoConfigMap, EpgObjDao.class, type), this);
        channelDao = new PlayBackDataDao(config(daoConfigMap, PlayBackDataDao.class, type), this);
        transTextItemDao = new TransTextItemDao(config(daoConfigMap, TransTextItemDao.class, type), this);
        registerDao(EpgObj.class, epgObjDao);
        registerDao(PlayBackData.class, channelDao);
        registerDao(TransTextItem.class, transTextItemDao);
    }

    // Each session works on its own copy of the master's config, with its own identity scope.
    private static DaoConfig config(Map<?, DaoConfig> daoConfigMap, Class<?> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
