/*
 * Maps EpgObj objects to and from rows of the EPG_OBJ table for greenDAO's AbstractDao, which
 * calls these overrides to load, insert and update. The same six columns appear in the same order
 * everywhere: Properties ordinals 0 to 5, cursor offsets offset+0 to offset+5, and statement
 * indexes 1 to 6. Adding or moving a field means changing all of them together. playTimestamp is
 * the key, stored in _id.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import daos.DaoSession;

import epg.EpgObj;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class EpgObjDao extends AbstractDao {
    public static final String TABLENAME = "EPG_OBJ";


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Object readEntity(Cursor cur, int offset) {
        EpgObj entity = new EpgObj(
        cur.isNull(offset + 0) ? null : cur.getLong(offset + 0), // playTimestamp
        cur.isNull(offset + 1) ? null : cur.getLong(offset + 1), // endTimestamp
        cur.isNull(offset + 2) ? null : cur.getString(offset + 2), // foreId
        cur.isNull(offset + 3) ? null : cur.getString(offset + 3), // title
        cur.isNull(offset + 4) ? null : cur.getString(offset + 4), // showPlayTime
        cur.isNull(offset + 5) ? null : cur.getString(offset + 5) // showEndTime
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cur, Object entityObj, int offset) {
        EpgObj entity = (EpgObj)entityObj;
        entity.playTimestamp = cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
        entity.endTimestamp = cur.isNull(offset + 1) ? null : cur.getLong(offset + 1);
        entity.foreId = cur.isNull(offset + 2) ? null : cur.getString(offset + 2);
        entity.title = cur.isNull(offset + 3) ? null : cur.getString(offset + 3);
        entity.showPlayTime = cur.isNull(offset + 4) ? null : cur.getString(offset + 4);
        entity.showEndTime = cur.isNull(offset + 5) ? null : cur.getString(offset + 5);
    }

    public EpgObjDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Object readKey(Cursor cur, int offset) {
        return cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entityObj, long rowId) {
        EpgObj entity = (EpgObj)entityObj;
        // Puts the row id that SQLite assigned into playTimestamp; an insert returning row id 42
        // leaves playTimestamp at 42 and returns 42 boxed as a Long.
        entity.playTimestamp = rowId;
        return rowId;
    }

    @Override
    public final boolean hasKey(Object entityObj) {
        EpgObj entity = (EpgObj)entityObj;
        return entity.playTimestamp != null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entityObj) {
        EpgObj entity = (EpgObj)entityObj;
        // clearBindings resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL, not as a value left from the statement's last use.
        stmt.clearBindings();

        Long playTimestamp = entity.playTimestamp;
        if (playTimestamp != null) {
            // Statement indexes are 1-based, one above the Properties ordinal: ordinal 0 binds at
            // index 1.
            stmt.bindLong(1, playTimestamp);
        }

        Long endTimestamp = entity.endTimestamp;
        if (endTimestamp != null) {
            stmt.bindLong(2, endTimestamp);
        }

        String foreId = entity.foreId;
        if (foreId != null) {
            stmt.bindString(3, foreId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String showPlayTime = entity.showPlayTime;
        if (showPlayTime != null) {
            stmt.bindString(5, showPlayTime);
        }

        String showEndTime = entity.showEndTime;
        if (showEndTime != null) {
            stmt.bindString(6, showEndTime);
        }
    }

    @Override
    public final Object getKey(Object entityObj) {
        EpgObj entity = (EpgObj)entityObj;
        return entity != null ? entity.playTimestamp : null;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entityObj) {
        EpgObj entity = (EpgObj)entityObj;
        stmt.clearBindings();

        Long playTimestamp = entity.playTimestamp;
        if (playTimestamp != null) {
            stmt.bindLong(1, playTimestamp);
        }

        Long endTimestamp = entity.endTimestamp;
        if (endTimestamp != null) {
            stmt.bindLong(2, endTimestamp);
        }

        String foreId = entity.foreId;
        if (foreId != null) {
            stmt.bindString(3, foreId);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(4, title);
        }

        String showPlayTime = entity.showPlayTime;
        if (showPlayTime != null) {
            stmt.bindString(5, showPlayTime);
        }

        String showEndTime = entity.showEndTime;
        if (showEndTime != null) {
            stmt.bindString(6, showEndTime);
        }
    }

    /**
     * In each Property the first argument is the column ordinal, the boolean marks the primary
     * key, and the last is the SQL column name.
     */
    public static class Properties {
        public final static Property PlayTimestamp = new Property(0, Long.class, "playTimestamp", true, "_id");
        public final static Property EndTimestamp = new Property(1, Long.class, "endTimestamp", false, "END_TIMESTAMP");
        public final static Property ForeId = new Property(2, String.class, "foreId", false, "FORE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ShowPlayTime = new Property(4, String.class, "showPlayTime", false, "SHOW_PLAY_TIME");
        public final static Property ShowEndTime = new Property(5, String.class, "showEndTime", false, "SHOW_END_TIME");
    }
}
