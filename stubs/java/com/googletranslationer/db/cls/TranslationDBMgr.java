// Stand-in for the maker's com.googletranslationer.db.cls.TranslationDBMgr: the translation cache,
// a greenDAO table in an in-memory SQLite database.
package com.googletranslationer.db.cls;

import android.database.sqlite.SQLiteDatabase;

import com.googletranslationer.db.dao.TranslationEntryDao;
import com.googletranslationer.db.datas.TranslationEntry;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

public final class TranslationDBMgr {
    private static TranslationDBMgr ins;
    public final TranslationEntryDao dao;

    private TranslationDBMgr() {
        StandardDatabase db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL(TranslationEntryDao.CREATE_SQL);
        dao = new TranslationEntryDao(new DaoConfig(db, TranslationEntryDao.class));
    }

    public static synchronized TranslationDBMgr Ins() {
        if (ins == null) {
            ins = new TranslationDBMgr();
        }
        return ins;
    }

    /**
     * The cached translation of a text into a language: parameter 0 is the source text, 1 the
     * target language. Like every greenDAO query, it is used on the thread that asked for it.
     */
    public Query<TranslationEntry> getTranslationEntryQuery(String srcText, String dstLang) {
        return dao.queryBuilder().where(TranslationEntryDao.Properties.SrcText.eq(srcText),
                TranslationEntryDao.Properties.DstLang.eq(dstLang)).build();
    }
}
