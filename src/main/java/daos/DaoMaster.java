package daos;

import android.content.Context;

import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.db.gens.PlayBackDataDao;
import com.models.vod.db.gens.TransTextItemDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the app's tables (columns as the DAOs' Properties name them) and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) EpgObjDao.class);
        registerDaoClass((Class) PlayBackDataDao.class);
        registerDaoClass((Class) TransTextItemDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        String create = ifNotExists ? "CREATE TABLE IF NOT EXISTS " : "CREATE TABLE ";
        db.execSQL(create + "\"EPG_OBJ\" (\"_id\" INTEGER PRIMARY KEY, \"END_TIMESTAMP\" INTEGER, "
                + "\"FORE_ID\" TEXT, \"TITLE\" TEXT, \"SHOW_PLAY_TIME\" TEXT, \"SHOW_END_TIME\" TEXT)");
        db.execSQL(create + "\"PLAY_BACK_DATA\" (\"_id\" INTEGER PRIMARY KEY, \"CATEGORY\" TEXT, "
                + "\"CHANNELID\" TEXT, \"TYPE\" TEXT, \"NAME\" TEXT, \"URL\" TEXT)");
        db.execSQL(create + "\"TRANS_TEXT_ITEM\" (\"_id\" INTEGER PRIMARY KEY, \"SRC_TEXT\" TEXT NOT NULL, "
                + "\"DST_TEXT\" TEXT NOT NULL, \"SRC_LANG\" TEXT NOT NULL, \"DST_LANG\" TEXT NOT NULL)");
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables when the file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
