/*
 * Translates VODPlayUrl objects to and from rows of the VODPLAY_URL SQLite table, through the
 * hooks that greenDAO's AbstractDao calls. On write, bindValues puts each field into a 1-based
 * statement slot. When an entity has no id on insert, the _id slot stays NULL, SQLite assigns a
 * row id, and updateKeyAfterInsert stores that id back on the entity. On read, readEntity pulls
 * the same fields from a cursor, starting at a given column offset. Booleans are stored as 0/1
 * integers, and missing text is stored as SQL NULL.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VODPlayUrl;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VODPlayUrl to VODPLAY_URL. Cursor offsets, bind indexes and Properties ordinals keep the
 * same column order.
 */
public class VODPlayUrlDao extends AbstractDao<VODPlayUrl, Long> {
    public static final String TABLENAME = "VODPLAY_URL";

    /**
     * Query metadata for each column: ordinal, Java type, field name, primary-key flag and column
     * name. The ordinal is the readEntity offset step and is one less than the bind index. For
     * example, Title is ordinal 4, is read at offset + 4 and is bound at index 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property UrlIndex = new Property(2, int.class, "urlIndex", false, "URL_INDEX");
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
        public final static Property PlayProgress = new Property(7, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property PlayTotalProgress = new Property(8, int.class, "playTotalProgress", false, "PLAY_TOTAL_PROGRESS");
        public final static Property PlayOver = new Property(9, boolean.class, "playOver", false, "PLAY_OVER");
    }

    public VODPlayUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every column name is double-quoted, which is required here because ORDER is an SQL keyword.
     * With ifNotExists false, the statement fails when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VODPLAY_URL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "\"VOD_ID\" INTEGER NOT NULL, \"URL_INDEX\" INTEGER NOT NULL, "
                + "\"ORDER\" INTEGER NOT NULL, \"TITLE\" TEXT, \"URL\" TEXT, \"IMG_URL\" TEXT, "
                + "\"PLAY_PROGRESS\" INTEGER NOT NULL, \"PLAY_TOTAL_PROGRESS\" INTEGER NOT NULL, "
                + "\"PLAY_OVER\" INTEGER NOT NULL)"
        );
    }

    /**
     * Returning true lets the base class change the entity, for example by setting its key after
     * an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final VODPlayUrl readEntity(Cursor cur, int offset) {
        VODPlayUrl entity = new VODPlayUrl();
        readEntity(cur, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cur, VODPlayUrl entity, int offset) {
        // A NULL _id becomes a null Long. The int columns are NOT NULL in the schema, so they are
        // read without a null check.
        entity.setId(cur.isNull(offset) ? null : cur.getLong(offset));
        entity.setVodId(cur.getInt(offset + 1));
        entity.setUrlIndex(cur.getInt(offset + 2));
        entity.setOrder(cur.getInt(offset + 3));
        entity.setTitle(cur.isNull(offset + 4) ? null : cur.getString(offset + 4));
        entity.setUrl(cur.isNull(offset + 5) ? null : cur.getString(offset + 5));
        entity.setImgUrl(cur.isNull(offset + 6) ? null : cur.getString(offset + 6));
        entity.setPlayProgress(cur.getInt(offset + 7));
        entity.setPlayTotalProgress(cur.getInt(offset + 8));
        // Any nonzero stored value reads as true, which matches the 1/0 that bindValues writes.
        entity.setPlayOver(cur.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VODPlayUrl entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VODPlayUrl entity) {
        // Cleared so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so on insert SQLite's AUTOINCREMENT picks the key. An
            // id that is set is written as the row's key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVodId());
        stmt.bindLong(3, entity.getUrlIndex());
        stmt.bindLong(4, entity.getOrder());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
        stmt.bindLong(8, entity.getPlayProgress());
        stmt.bindLong(9, entity.getPlayTotalProgress());
        stmt.bindLong(10, entity.isPlayOver() ? 1L : 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(VODPlayUrl entity, long rowId) {
        // rowId is the row id SQLite gave the inserted row. Writing it back lets later updates and
        // deletes of this object find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VODPlayUrl entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VODPlayUrl entity) {
        // Unlike getKey, this calls getId on the entity without a null check, so callers must pass
        // a non-null entity.
        return entity.getId() != null;
    }
}
