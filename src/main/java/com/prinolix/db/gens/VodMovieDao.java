/*
 * Translates VodMovie objects to and from the 28-column VOD_MOVIE SQLite table, through the hooks
 * greenDAO's AbstractDao calls. Writes go through bindValues, which fills 1-based statement slots
 * in schema order. It skips null strings so those slots stay NULL, and it always binds the int,
 * long and boolean fields behind NOT NULL columns. Reads go through readEntity, which walks the
 * same columns from a starting cursor offset. After an insert with no id, updateKeyAfterInsert
 * copies SQLite's new row id onto the entity, and getKey and hasKey then report that id to the
 * base class.
 */
package com.prinolix.db.gens;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.prinolix.db.datas.VodMovie;

import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VodMovie to VOD_MOVIE. Cursor offsets, bind indexes and Properties ordinals keep the same
 * column order.
 */
public class VodMovieDao extends AbstractDao<VodMovie, Long> {
    public static final String TABLENAME = "VOD_MOVIE";

    /**
     * Query metadata for each of the 28 columns: ordinal, Java type, field name, primary-key flag
     * and column name. The ordinal is the readEntity offset step and is one less than the bind
     * index. For example, InsertTs is ordinal 27, is read at offset + 27 and is bound at index 28.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QueryKey = new Property(1, String.class, "queryKey", false, "QUERY_KEY");
        public final static Property SourceId = new Property(2, String.class, "sourceId", false, "SOURCE_ID");
        public final static Property VodId = new Property(3, int.class, "vodId", false, "VOD_ID");
        public final static Property TypeId = new Property(4, String.class, "typeId", false, "TYPE_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property SrcTitle = new Property(6, String.class, "srcTitle", false, "SRC_TITLE");
        public final static Property VClass = new Property(7, String.class, "vClass", false, "V_CLASS");
        public final static Property VVersion = new Property(8, String.class, "vVersion", false, "V_VERSION");
        public final static Property Lang = new Property(9, String.class, "lang", false, "LANG");
        public final static Property Area = new Property(10, String.class, "area", false, "AREA");
        public final static Property Img = new Property(11, String.class, "img", false, "IMG");
        public final static Property BgImg = new Property(12, String.class, "bgImg", false, "BG_IMG");
        public final static Property HfImg = new Property(13, String.class, "hfImg", false, "HF_IMG");
        public final static Property Director = new Property(14, String.class, "director", false, "DIRECTOR");
        public final static Property Actor = new Property(15, String.class, "actor", false, "ACTOR");
        public final static Property Year = new Property(16, String.class, "year", false, "YEAR");
        public final static Property Score = new Property(17, String.class, "score", false, "SCORE");
        public final static Property Desc = new Property(18, String.class, "desc", false, "DESC");
        public final static Property ExDesc = new Property(19, String.class, "exDesc", false, "EX_DESC");
        public final static Property ReMarks = new Property(20, String.class, "reMarks", false, "RE_MARKS");
        public final static Property VideoNum = new Property(21, int.class, "videoNum", false, "VIDEO_NUM");
        public final static Property VideoTotal = new Property(22, int.class, "videoTotal", false, "VIDEO_TOTAL");
        public final static Property PlayPos = new Property(23, int.class, "playPos", false, "PLAY_POS");
        public final static Property PlayProgress = new Property(24, int.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property HaveAudio = new Property(25, boolean.class, "haveAudio", false, "HAVE_AUDIO");
        public final static Property HaveSubtitle = new Property(26, boolean.class, "haveSubtitle", false, "HAVE_SUBTITLE");
        public final static Property InsertTs = new Property(27, long.class, "insertTs", false, "INSERT_TS");
    }

    public VodMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Quoting every name is required here because DESC is an SQL keyword and would otherwise break
     * the statement. ifNotExists chooses between quietly keeping an existing table and failing on
     * it.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"VOD_MOVIE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "\"QUERY_KEY\" TEXT, \"SOURCE_ID\" TEXT, \"VOD_ID\" INTEGER NOT NULL, "
                + "\"TYPE_ID\" TEXT, \"TITLE\" TEXT, \"SRC_TITLE\" TEXT, \"V_CLASS\" TEXT, "
                + "\"V_VERSION\" TEXT, \"LANG\" TEXT, \"AREA\" TEXT, \"IMG\" TEXT, \"BG_IMG\" TEXT, "
                + "\"HF_IMG\" TEXT, \"DIRECTOR\" TEXT, \"ACTOR\" TEXT, \"YEAR\" TEXT, "
                + "\"SCORE\" TEXT, \"DESC\" TEXT, \"EX_DESC\" TEXT, \"RE_MARKS\" TEXT, "
                + "\"VIDEO_NUM\" INTEGER NOT NULL, \"VIDEO_TOTAL\" INTEGER NOT NULL, "
                + "\"PLAY_POS\" INTEGER NOT NULL, \"PLAY_PROGRESS\" INTEGER NOT NULL, "
                + "\"HAVE_AUDIO\" INTEGER NOT NULL, \"HAVE_SUBTITLE\" INTEGER NOT NULL, "
                + "\"INSERT_TS\" INTEGER NOT NULL)"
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

    /**
     * Creates an empty VodMovie and fills it through the three-argument readEntity, so both read
     * paths keep one column mapping.
     */
    @Override
    protected final VodMovie readEntity(Cursor cur, int offset) {
        VodMovie entity = new VodMovie();
        readEntity(cur, entity, offset);
        return entity;
    }

    /**
     * Each step reads offset plus the column's ordinal. With offset 0, VOD_ID comes from column 3.
     * When a joined query places this entity's columns from column 10, VOD_ID comes from column
     * 13.
     */
    @Override
    protected final void readEntity(Cursor cur, VodMovie entity, int offset) {
        // _id may be NULL, which gives a null Long. VOD_ID and the later numeric columns are NOT
        // NULL and are read directly.
        entity.setId(cur.isNull(offset) ? null : cur.getLong(offset));
        entity.setQueryKey(cur.isNull(offset + 1) ? null : cur.getString(offset + 1));
        entity.setSourceId(cur.isNull(offset + 2) ? null : cur.getString(offset + 2));
        entity.setVodId(cur.getInt(offset + 3));
        entity.setTypeId(cur.isNull(offset + 4) ? null : cur.getString(offset + 4));
        entity.setTitle(cur.isNull(offset + 5) ? null : cur.getString(offset + 5));
        entity.setSrcTitle(cur.isNull(offset + 6) ? null : cur.getString(offset + 6));
        entity.setVClass(cur.isNull(offset + 7) ? null : cur.getString(offset + 7));
        entity.setVVersion(cur.isNull(offset + 8) ? null : cur.getString(offset + 8));
        entity.setLang(cur.isNull(offset + 9) ? null : cur.getString(offset + 9));
        entity.setArea(cur.isNull(offset + 10) ? null : cur.getString(offset + 10));
        entity.setImg(cur.isNull(offset + 11) ? null : cur.getString(offset + 11));
        entity.setBgImg(cur.isNull(offset + 12) ? null : cur.getString(offset + 12));
        entity.setHfImg(cur.isNull(offset + 13) ? null : cur.getString(offset + 13));
        entity.setDirector(cur.isNull(offset + 14) ? null : cur.getString(offset + 14));
        entity.setActor(cur.isNull(offset + 15) ? null : cur.getString(offset + 15));
        entity.setYear(cur.isNull(offset + 16) ? null : cur.getString(offset + 16));
        entity.setScore(cur.isNull(offset + 17) ? null : cur.getString(offset + 17));
        entity.setDesc(cur.isNull(offset + 18) ? null : cur.getString(offset + 18));
        entity.setExDesc(cur.isNull(offset + 19) ? null : cur.getString(offset + 19));
        entity.setReMarks(cur.isNull(offset + 20) ? null : cur.getString(offset + 20));
        entity.setVideoNum(cur.getInt(offset + 21));
        entity.setVideoTotal(cur.getInt(offset + 22));
        entity.setPlayPos(cur.getInt(offset + 23));
        entity.setPlayProgress(cur.getInt(offset + 24));
        // The flags were written as 1 or 0, and comparing to zero turns any nonzero value into
        // true.
        entity.setHaveAudio(cur.getShort(offset + 25) != 0);
        entity.setHaveSubtitle(cur.getShort(offset + 26) != 0);
        // INSERT_TS uses getLong because the field is a long; reading it as an int would cut
        // values above 2147483647.
        entity.setInsertTs(cur.getLong(offset + 27));
    }

    /**
     * Reads only the key column at offset and returns null for a NULL _id, so the base class can
     * get the key without building the whole entity.
     */
    @Override
    protected final Long readKey(Cursor cur, int offset) {
        return cur.isNull(offset) ? null : cur.getLong(offset);
    }

    /**
     * Wraps the Android statement in greenDAO's DatabaseStatement and delegates, so both statement
     * types share one binding routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VodMovie entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VodMovie entity) {
        // Cleared so a null field does not keep the previous entity's value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so on insert SQLite's INTEGER PRIMARY KEY AUTOINCREMENT
        // assigns the next row id. An id that is set is written as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each nullable string is bound only when present, and a skipped slot stays NULL because
        // the bindings were cleared. For example, a movie with a null director is stored with
        // DIRECTOR = NULL.
        String queryKey = entity.getQueryKey();
        if (queryKey != null) {
            stmt.bindString(2, queryKey);
        }
        String sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindString(3, sourceId);
        }
        // Primitive fields cannot be null and are always bound, which satisfies the NOT NULL
        // columns. VOD_ID takes slot 4 because it is ordinal 3.
        stmt.bindLong(4, entity.getVodId());
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(5, typeId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String srcTitle = entity.getSrcTitle();
        if (srcTitle != null) {
            stmt.bindString(7, srcTitle);
        }
        String vClass = entity.getVClass();
        if (vClass != null) {
            stmt.bindString(8, vClass);
        }
        String vVersion = entity.getVVersion();
        if (vVersion != null) {
            stmt.bindString(9, vVersion);
        }
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(10, lang);
        }
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(11, area);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(12, img);
        }
        String bgImg = entity.getBgImg();
        if (bgImg != null) {
            stmt.bindString(13, bgImg);
        }
        String hfImg = entity.getHfImg();
        if (hfImg != null) {
            stmt.bindString(14, hfImg);
        }
        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(15, director);
        }
        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(16, actor);
        }
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(17, year);
        }
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(18, score);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(19, desc);
        }
        String exDesc = entity.getExDesc();
        if (exDesc != null) {
            stmt.bindString(20, exDesc);
        }
        String reMarks = entity.getReMarks();
        if (reMarks != null) {
            stmt.bindString(21, reMarks);
        }
        stmt.bindLong(22, entity.getVideoNum());
        stmt.bindLong(23, entity.getVideoTotal());
        stmt.bindLong(24, entity.getPlayPos());
        stmt.bindLong(25, entity.getPlayProgress());
        // Booleans are stored as 1L for true and 0L for false, the form readEntity decodes.
        stmt.bindLong(26, entity.haveAudio() ? 1L : 0L);
        stmt.bindLong(27, entity.haveSubtitle() ? 1L : 0L);
        stmt.bindLong(28, entity.getInsertTs());
    }

    /**
     * rowId comes from SQLite's insert. Setting it on the entity means a later update or delete of
     * the same object targets this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VodMovie entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(VodMovie entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this calls getId on the entity directly, so entity must not be null. A movie
     * that has never been inserted and has no id reports false.
     */
    @Override
    public boolean hasKey(VodMovie entity) {
        return entity.getId() != null;
    }
}
