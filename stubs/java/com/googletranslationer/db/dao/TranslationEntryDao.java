// Part of the stand-in for the maker's com.googletranslationer.db: the greenDAO table of cached
// translations (TranslationEntry).
package com.googletranslationer.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.googletranslationer.db.datas.TranslationEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class TranslationEntryDao extends AbstractDao<TranslationEntry, Long> {
    public static final String TABLENAME = "TRANSLATION_ENTRY";
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS \"TRANSLATION_ENTRY\" "
            + "(\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SRC_TEXT\" TEXT, \"DST_LANG\" TEXT, "
            + "\"TRANSLATION_TEXT\" TEXT)";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcText = new Property(1, String.class, "srcText", false, "SRC_TEXT");
        public final static Property DstLang = new Property(2, String.class, "dstLang", false, "DST_LANG");
        public final static Property TranslationText = new Property(3, String.class, "translationText", false, "TRANSLATION_TEXT");
    }

    public TranslationEntryDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected TranslationEntry readEntity(Cursor cur, int offset) {
        TranslationEntry entity = new TranslationEntry();
        readEntity(cur, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cur, TranslationEntry entity, int offset) {
        entity.id = readKey(cur, offset);
        entity.srcText = cur.getString(offset + 1);
        entity.dstLang = cur.getString(offset + 2);
        entity.translationText = cur.getString(offset + 3);
    }

    @Override
    protected Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TranslationEntry entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.srcText, entity.dstLang, entity.translationText};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TranslationEntry entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        String[] texts = {entity.srcText, entity.dstLang, entity.translationText};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(TranslationEntry entity, long rowId) {
        return entity.id = rowId;
    }

    @Override
    protected Long getKey(TranslationEntry entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(TranslationEntry entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
