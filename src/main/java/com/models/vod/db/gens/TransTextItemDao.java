/*
 * Maps TransTextItem objects to and from rows of the TRANS_TEXT_ITEM table for greenDAO's
 * AbstractDao. id is the key in _id. Unlike the other fields, the four text fields are read
 * without NULL checks and bound without null checks. Properties ordinals 0 to 4, cursor offsets
 * offset+0 to offset+4 and statement indexes 1 to 5 describe the same columns in order.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.translate.datas.TransTextItem;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class TransTextItemDao extends AbstractDao {
    public static final String TABLENAME = "TRANS_TEXT_ITEM";


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Object readEntity(Cursor cur, int offset) {
        // Only the id column is checked for NULL; columns 1 to 4 are passed straight from
        // getString into the constructor.
        TransTextItem entity = new TransTextItem(
                cur.isNull(offset + 0) ? null : cur.getLong(offset + 0), // id
                cur.getString(offset + 1), // srcText
                cur.getString(offset + 2), // dstText
                cur.getString(offset + 3), // srcLang
                cur.getString(offset + 4) // dstLang
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cur, Object entityObj, int offset) {
        TransTextItem entity = (TransTextItem) entityObj;
        entity.id = cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
        // Overwrites all five fields of the given entity, reading the four text columns without a
        // NULL check.
        entity.srcText = cur.getString(offset + 1);
        entity.dstText = cur.getString(offset + 2);
        entity.srcLang = cur.getString(offset + 3);
        entity.dstLang = cur.getString(offset + 4);
    }

    public TransTextItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Object readKey(Cursor cur, int offset) {
        return cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entityObj, long rowId) {
        TransTextItem entity = (TransTextItem) entityObj;
        // Copies the row id SQLite assigned into id; an insert returning 12 leaves id at 12.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final boolean hasKey(Object entityObj) {
        TransTextItem entity = (TransTextItem) entityObj;
        return entity.id != null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entityObj) {
        TransTextItem entity = (TransTextItem) entityObj;
        // Unlike the key, the four text fields below are bound unconditionally, so each must be
        // non-null before an insert or update, since Android's bindString rejects null.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes 2 to 5 match ordinals 1 to 4: srcText, dstText, srcLang and dstLang in that
        // order.
        stmt.bindString(2, entity.srcText);
        stmt.bindString(3, entity.dstText);
        stmt.bindString(4, entity.srcLang);
        stmt.bindString(5, entity.dstLang);
    }

    @Override
    public final Object getKey(Object entityObj) {
        TransTextItem entity = (TransTextItem) entityObj;
        // A null entity yields a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entityObj) {
        // Same bindings as the SQLiteStatement overload, with the same non-null requirement on the
        // four text fields.
        TransTextItem entity = (TransTextItem) entityObj;
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.srcText);
        stmt.bindString(3, entity.dstText);
        stmt.bindString(4, entity.srcLang);
        stmt.bindString(5, entity.dstLang);
    }

    /**
     * Id is the only key column; the rest map the text fields to the SRC_ and DST_ columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SrcText = new Property(1, String.class, "srcText", false, "SRC_TEXT");
        public final static Property DstText = new Property(2, String.class, "dstText", false, "DST_TEXT");
        public final static Property SrcLang = new Property(3, String.class, "srcLang", false, "SRC_LANG");
        public final static Property DstLang = new Property(4, String.class, "dstLang", false, "DST_LANG");
    }
}
