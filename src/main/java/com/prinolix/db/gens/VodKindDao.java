/*
 * Translates VodKind objects to and from rows of the VOD_KIND SQLite table, as the hooks
 * greenDAO's AbstractDao calls during inserts, updates, queries and refreshes. The id and the six
 * text fields may be null and are written only when set. STATUS and NO_WITH_CHILD come from
 * primitives and are always bound, which satisfies their NOT NULL constraints. A new entity
 * inserted without an id gets SQLite's assigned row id back through updateKeyAfterInsert. Reads
 * rebuild the entity field by field from a cursor offset.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodKind;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VodKind to VOD_KIND: the stored kinds, their children and filter values. Cursor offsets,
 * bind indexes and Properties ordinals keep the same column order.
 */
public class VodKindDao extends AbstractDao<VodKind, Long> {
    public static final String TABLENAME = "VOD_KIND";

    /**
     * Each Property carries ordinal, Java type, field name, primary-key flag and column name for
     * use in queries. The ordinal matches the readEntity offset step. For example, PName is
     * ordinal 4, is read at offset + 4 and is bound at index 5.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property UiName = new Property(2, String.class, "uiName", false, "UI_NAME");
        public final static Property TypeId = new Property(3, String.class, "typeId", false, "TYPE_ID");
        public final static Property PName = new Property(4, String.class, "pName", false, "P_NAME");
        public final static Property JsonFieldName = new Property(5, String.class, "jsonFieldName", false, "JSON_FIELD_NAME");
        public final static Property JsonFieldValue = new Property(6, String.class, "jsonFieldValue", false, "JSON_FIELD_VALUE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property NoWithChild = new Property(8, boolean.class, "noWithChild", false, "NO_WITH_CHILD");
    }

    public VodKindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every name is double-quoted, so the SQL stays valid even when a name is a keyword. Passing
     * ifNotExists=true keeps an existing table, while false raises an SQL error when the table
     * exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_KIND\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "\"NAME\" TEXT, \"UI_NAME\" TEXT, \"TYPE_ID\" TEXT, \"P_NAME\" TEXT, "
                + "\"JSON_FIELD_NAME\" TEXT, \"JSON_FIELD_VALUE\" TEXT, \"STATUS\" INTEGER NOT NULL, "
                + "\"NO_WITH_CHILD\" INTEGER NOT NULL)"
        );
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a fresh VodKind with its no-argument constructor and delegates to the three-argument
     * readEntity, so both read paths share one column mapping.
     */
    @Override
    protected final VodKind readEntity(Cursor cur, int offset) {
        VodKind entity = new VodKind();
        readEntity(cur, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column that holds _id. In a plain query it is 0. When this entity's
     * columns start at column 5 of a joined row, NAME is read from column 6.
     */
    @Override
    protected final void readEntity(Cursor cur, VodKind entity, int offset) {
        entity.setId(cur.isNull(offset) ? null : cur.getLong(offset));
        entity.setName(cur.isNull(offset + 1) ? null : cur.getString(offset + 1));
        entity.setUiName(cur.isNull(offset + 2) ? null : cur.getString(offset + 2));
        entity.setTypeId(cur.isNull(offset + 3) ? null : cur.getString(offset + 3));
        entity.setPName(cur.isNull(offset + 4) ? null : cur.getString(offset + 4));
        entity.setJsonFieldName(cur.isNull(offset + 5) ? null : cur.getString(offset + 5));
        entity.setJsonFieldValue(cur.isNull(offset + 6) ? null : cur.getString(offset + 6));
        // STATUS is NOT NULL in the schema, so it is read as a plain int.
        entity.setStatus(cur.getInt(offset + 7));
        // The flag is stored as 0/1, and any nonzero value reads as true.
        entity.setNoWithChild(cur.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VodKind entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodKind entity) {
        // Cleared so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        // With a null id, slot 1 stays NULL after clearBindings, so SQLite's AUTOINCREMENT picks
        // the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String uiName = entity.getUiName();
        if (uiName != null) {
            stmt.bindString(3, uiName);
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(4, typeId);
        }
        String pName = entity.getPName();
        if (pName != null) {
            stmt.bindString(5, pName);
        }
        String jsonFieldName = entity.getJsonFieldName();
        if (jsonFieldName != null) {
            stmt.bindString(6, jsonFieldName);
        }
        String jsonFieldValue = entity.getJsonFieldValue();
        if (jsonFieldValue != null) {
            stmt.bindString(7, jsonFieldValue);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.isNoWithChild() ? 1L : 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(VodKind entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodKind entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VodKind entity) {
        return entity.getId() != null;
    }
}
