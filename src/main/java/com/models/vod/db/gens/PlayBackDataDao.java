/*
 * Maps PlayBackData objects to and from rows of the PLAY_BACK_DATA table for greenDAO's
 * AbstractDao, which calls these overrides to load, insert and update. id is the key, stored in
 * the _id column; the other five fields are strings. Column order must agree in three places:
 * Properties ordinals 0 to 5, cursor offsets offset+0 to offset+5, and statement indexes 1 to 6.
 */
package com.models.vod.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.models.live.datas.PlayBackData;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class PlayBackDataDao extends AbstractDao {
    public static final String TABLENAME = "PLAY_BACK_DATA";


    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Object readEntity(Cursor cur, int offset) {
        // Builds a PlayBackData from six columns starting at offset; a SQL NULL in any column
        // becomes null.
        PlayBackData entity = new PlayBackData(
        cur.isNull(offset + 0) ? null : cur.getLong(offset + 0), // id
        cur.isNull(offset + 1) ? null : cur.getString(offset + 1), // category
        cur.isNull(offset + 2) ? null : cur.getString(offset + 2), // channelid
        cur.isNull(offset + 3) ? null : cur.getString(offset + 3), // type
        cur.isNull(offset + 4) ? null : cur.getString(offset + 4), // name
        cur.isNull(offset + 5) ? null : cur.getString(offset + 5) // url
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cur, Object entityObj, int offset) {
        PlayBackData entity = (PlayBackData)entityObj;
        entity.id = cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
        entity.category = cur.isNull(offset + 1) ? null : cur.getString(offset + 1);
        entity.channelid = cur.isNull(offset + 2) ? null : cur.getString(offset + 2);
        entity.type = cur.isNull(offset + 3) ? null : cur.getString(offset + 3);
        entity.name = cur.isNull(offset + 4) ? null : cur.getString(offset + 4);
        entity.url = cur.isNull(offset + 5) ? null : cur.getString(offset + 5);
    }

    public PlayBackDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final Object readKey(Cursor cur, int offset) {
        // Only the key column is read here.
        return cur.isNull(offset + 0) ? null : cur.getLong(offset + 0);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entityObj, long rowId) {
        PlayBackData entity = (PlayBackData)entityObj;
        // After an insert that returns row id 7, the entity's id becomes 7, and 7 is returned as
        // the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public final boolean hasKey(Object entityObj) {
        PlayBackData entity = (PlayBackData)entityObj;
        // An entity whose id is still null counts as having no key.
        return entity.id != null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entityObj) {
        PlayBackData entity = (PlayBackData)entityObj;
        // With all bindings cleared to NULL first, each null field skipped below is stored as
        // NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Bind indexes run one above the Properties ordinals, so id at ordinal 0 binds at
            // index 1 and url at ordinal 5 binds at index 6.
            stmt.bindLong(1, id);
        }

        String category = entity.category;
        if (category != null) {
            stmt.bindString(2, category);
        }

        String channelid = entity.channelid;
        if (channelid != null) {
            stmt.bindString(3, channelid);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(4, type);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    @Override
    public final Object getKey(Object entityObj) {
        PlayBackData entity = (PlayBackData)entityObj;
        // Returns null for a null entity instead of failing.
        return entity != null ? entity.id : null;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entityObj) {
        PlayBackData entity = (PlayBackData)entityObj;
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.category;
        if (category != null) {
            stmt.bindString(2, category);
        }

        String channelid = entity.channelid;
        if (channelid != null) {
            stmt.bindString(3, channelid);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(4, type);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.url;
        if (url != null) {
            stmt.bindString(6, url);
        }
    }

    /**
     * Ordinal, Java type, field name, key flag and column name for each column; only Id is marked
     * as the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Channelid = new Property(2, String.class, "channelid", false, "CHANNELID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
    }
}
