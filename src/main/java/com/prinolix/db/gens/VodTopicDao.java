/*
 * Translates VodTopic objects to and from rows of the VOD_TOPIC SQLite table, through the hooks
 * greenDAO's AbstractDao calls. Apart from the integer _id key, all nine columns are nullable
 * TEXT. bindValues therefore writes each string only when present, and readEntity turns each NULL
 * back into null. An insert with no id leaves the key slot NULL so SQLite assigns a row id, and
 * updateKeyAfterInsert copies it onto the entity so getKey and hasKey can identify it afterwards.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodTopic;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VodTopic to VOD_TOPIC. Cursor offsets, bind indexes and Properties ordinals keep the same
 * column order.
 */
public class VodTopicDao extends AbstractDao<VodTopic, Long> {
    public static final String TABLENAME = "VOD_TOPIC";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name for use
     * in queries. Ordinals match readEntity offsets and are one below bind indexes. For example,
     * TopicRelVod is ordinal 9, is read at offset + 9 and is bound at index 10.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TopicEn = new Property(3, String.class, "topicEn", false, "TOPIC_EN");
        public final static Property TopicSub = new Property(4, String.class, "topicSub", false, "TOPIC_SUB");
        public final static Property TopicPic = new Property(5, String.class, "topicPic", false, "TOPIC_PIC");
        public final static Property TopicPicThumb = new Property(6, String.class, "topicPicThumb", false, "TOPIC_PIC_THUMB");
        public final static Property TopicType = new Property(7, String.class, "topicType", false, "TOPIC_TYPE");
        public final static Property TopicReMarks = new Property(8, String.class, "topicReMarks", false, "TOPIC_RE_MARKS");
        public final static Property TopicRelVod = new Property(9, String.class, "topicRelVod", false, "TOPIC_REL_VOD");
    }

    public VodTopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Quoted names keep the SQL valid for any column name. ifNotExists=true keeps an existing
     * table, and false fails on one. Only _id has constraints; every other column accepts NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_TOPIC\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "\"TOPIC_ID\" TEXT, \"NAME\" TEXT, \"TOPIC_EN\" TEXT, \"TOPIC_SUB\" TEXT, "
                + "\"TOPIC_PIC\" TEXT, \"TOPIC_PIC_THUMB\" TEXT, \"TOPIC_TYPE\" TEXT, "
                + "\"TOPIC_RE_MARKS\" TEXT, \"TOPIC_REL_VOD\" TEXT)"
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
    protected final VodTopic readEntity(Cursor cur, int offset) {
        VodTopic entity = new VodTopic();
        readEntity(cur, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column of _id, so with offset 0, TOPIC_ID is column 1. When this
     * entity's columns begin at column 4 of a joined row, TOPIC_ID is column 5.
     */
    @Override
    protected final void readEntity(Cursor cur, VodTopic entity, int offset) {
        entity.setId(cur.isNull(offset) ? null : cur.getLong(offset));
        entity.setTopicId(cur.isNull(offset + 1) ? null : cur.getString(offset + 1));
        entity.setName(cur.isNull(offset + 2) ? null : cur.getString(offset + 2));
        entity.setTopicEn(cur.isNull(offset + 3) ? null : cur.getString(offset + 3));
        entity.setTopicSub(cur.isNull(offset + 4) ? null : cur.getString(offset + 4));
        entity.setTopicPic(cur.isNull(offset + 5) ? null : cur.getString(offset + 5));
        entity.setTopicPicThumb(cur.isNull(offset + 6) ? null : cur.getString(offset + 6));
        entity.setTopicType(cur.isNull(offset + 7) ? null : cur.getString(offset + 7));
        entity.setTopicReMarks(cur.isNull(offset + 8) ? null : cur.getString(offset + 8));
        entity.setTopicRelVod(cur.isNull(offset + 9) ? null : cur.getString(offset + 9));
    }

    /**
     * Reads only the key column and returns null when _id is NULL, so the base class can get a key
     * without building the entity.
     */
    @Override
    protected final Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    /**
     * Wraps the Android statement in greenDAO's DatabaseStatement and delegates, so both statement
     * types use one binding routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VodTopic entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodTopic entity) {
        // Cleared so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null string skips its bind, so the slot keeps the NULL left by clearBindings. For
        // example, a topic whose topicPicThumb is null is stored with TOPIC_PIC_THUMB = NULL.
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(2, topicId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String topicEn = entity.getTopicEn();
        if (topicEn != null) {
            stmt.bindString(4, topicEn);
        }
        String topicSub = entity.getTopicSub();
        if (topicSub != null) {
            stmt.bindString(5, topicSub);
        }
        String topicPic = entity.getTopicPic();
        if (topicPic != null) {
            stmt.bindString(6, topicPic);
        }
        String topicPicThumb = entity.getTopicPicThumb();
        if (topicPicThumb != null) {
            stmt.bindString(7, topicPicThumb);
        }
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(8, topicType);
        }
        String topicReMarks = entity.getTopicReMarks();
        if (topicReMarks != null) {
            stmt.bindString(9, topicReMarks);
        }
        String topicRelVod = entity.getTopicRelVod();
        if (topicRelVod != null) {
            stmt.bindString(10, topicRelVod);
        }
    }

    /**
     * rowId is the row id SQLite returned for the insert. Storing it means later updates and
     * deletes of this object target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VodTopic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VodTopic entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Calls getId directly, so entity must be non-null, unlike with getKey.
     */
    @Override
    public boolean hasKey(VodTopic entity) {
        return entity.getId() != null;
    }
}
