/*
 * Translates VodSub objects to and from rows of the five-column VOD_SUB SQLite table, through the
 * hooks greenDAO's AbstractDao calls. bindValues writes id, VOD_ID, ASSOCIATED_NO, LANG and URL
 * into 1-based statement slots, leaving absent strings and a missing id as NULL. readEntity reads
 * the same columns back from a cursor offset. When the id was absent on insert,
 * updateKeyAfterInsert stores the row id that SQLite assigned.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodSub;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VodSub to VOD_SUB. Cursor offsets, bind indexes and Properties ordinals keep the same
 * column order.
 */
public class VodSubDao extends AbstractDao<VodSub, Long> {
    public static final String TABLENAME = "VOD_SUB";

    /**
     * Gives ordinal, Java type, field name, primary-key flag and column name for each column, used
     * in queries. The bind index is the ordinal plus one; for example, Lang is ordinal 3 and is
     * bound at 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property AssociatedNo = new Property(2, int.class, "associatedNo", false, "ASSOCIATED_NO");
        public final static Property Lang = new Property(3, String.class, "lang", false, "LANG");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public VodSubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so an existing table is kept. False makes the
        // statement fail when the table exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_SUB\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "\"VOD_ID\" INTEGER NOT NULL, \"ASSOCIATED_NO\" INTEGER NOT NULL, \"LANG\" TEXT, "
                + "\"URL\" TEXT)"
        );
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final VodSub readEntity(Cursor cur, int offset) {
        VodSub entity = new VodSub();
        readEntity(cur, entity, offset);
        return entity;
    }

    /**
     * offset marks the _id column, so with offset 0, LANG is column 3. NULL LANG or URL values
     * come back as null strings.
     */
    @Override
    protected final void readEntity(Cursor cur, VodSub entity, int offset) {
        entity.setId(cur.isNull(offset) ? null : cur.getLong(offset));
        // VOD_ID and ASSOCIATED_NO are NOT NULL in the schema, so they are read as plain ints
        // without a null check.
        entity.setVodId(cur.getInt(offset + 1));
        entity.setAssociatedNo(cur.getInt(offset + 2));
        entity.setLang(cur.isNull(offset + 3) ? null : cur.getString(offset + 3));
        entity.setUrl(cur.isNull(offset + 4) ? null : cur.getString(offset + 4));
    }

    @Override
    protected final Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodSub entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodSub entity) {
        // Cleared so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        // Without an id, slot 1 stays NULL and SQLite's AUTOINCREMENT chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVodId());
        stmt.bindLong(3, entity.getAssociatedNo());
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(4, lang);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(VodSub entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodSub entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity, since it calls getId directly.
     */
    @Override
    public boolean hasKey(VodSub entity) {
        return entity.getId() != null;
    }
}
