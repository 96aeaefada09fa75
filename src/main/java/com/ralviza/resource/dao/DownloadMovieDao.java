/*
 * Maps DownloadMovie objects to rows of the DOWNLOAD_MOVIE table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods write an entity's twelve fields into an
 * insert or update statement, and readKey and the two readEntity methods turn cursor rows back
 * into objects. Property ordinal n, statement parameter n+1 and cursor column offset+n all name
 * the same field, so the Properties list, the CREATE TABLE column order, binding and reading must
 * be changed together. The row id is the key: it is null before the first insert and is set by
 * updateKeyAfterInsert afterwards.
 */
package com.ralviza.resource.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralviza.resource.model.DownloadMovie;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MOVIE".
*/
public class DownloadMovieDao extends AbstractDao<DownloadMovie, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, so a rename has to touch all
     * three.
     */
    public static final String TABLENAME = "DOWNLOAD_MOVIE";

    /**
     * Column descriptors used to build query conditions. The first argument is the ordinal that
     * fixes the column's position, so Title (2) is bound at parameter 3 and read from cursor
     * column offset+2. Only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so the entity can never hold null here, and it maps to a NOT NULL
         * column.
         */
        public final static Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Actor = new Property(4, String.class, "actor", false, "ACTOR");
        public final static Property Area = new Property(5, String.class, "area", false, "AREA");
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property Director = new Property(7, String.class, "director", false, "DIRECTOR");
        public final static Property Introduction = new Property(8, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property UpdateText = new Property(10, String.class, "updateText", false, "UPDATE_TEXT");
        public final static Property PlayJson = new Property(11, String.class, "playJson", false, "PLAY_JSON");
    }

    public DownloadMovieDao(DaoConfig config) {
        super(config);
    }

    public DownloadMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, calling this on a database that already has the table does nothing
     * instead of failing; with false, SQLite raises an error when the table exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEO_ID is UNIQUE, so the table holds at most one row per videoId, and a plain insert
        // of a second row with the same videoId fails with a constraint error. AUTOINCREMENT on
        // _id makes SQLite assign a fresh id when none is bound, and it never reuses the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MOVIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL UNIQUE ," + // 1: videoId
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"ACTOR\" TEXT," + // 4: actor
                "\"AREA\" TEXT," + // 5: area
                "\"YEAR\" TEXT," + // 6: year
                "\"DIRECTOR\" TEXT," + // 7: director
                "\"INTRODUCTION\" TEXT," + // 8: introduction
                "\"CATEGORY\" TEXT," + // 9: category
                "\"UPDATE_TEXT\" TEXT," + // 10: updateText
                "\"PLAY_JSON\" TEXT );"); // 11: playJson
    }

    /**
     * With ifExists true, dropping a table that is missing is a no-op; dropping it removes every
     * stored row along with it.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MOVIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadMovie entity) {
        // A statement can be reused from one entity to the next, so old bindings are cleared
        // first. A field that is null then stays unbound and is written as SQL NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so that SQLite generates the key on insert; an id that is
        // already set is written as the row key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because the getter returns a primitive; the unique constraint
        // applies to whatever value is bound, 0 included.
        stmt.bindLong(2, entity.getVideoId());

        // Each text field follows the same pattern: when present it is bound at its ordinal plus
        // one, otherwise it is left NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(5, actor);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(8, director);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(9, introduction);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }

        String updateText = entity.getUpdateText();
        if (updateText != null) {
            stmt.bindString(11, updateText);
        }

        String playJson = entity.getPlayJson();
        if (playJson != null) {
            stmt.bindString(12, playJson);
        }
    }

    /**
     * Mirror of the DatabaseStatement version for Android's own SQLiteStatement. Both must bind
     * identical indices, or rows written through one path would read back shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadMovie entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String actor = entity.getActor();
        if (actor != null) {
            stmt.bindString(5, actor);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(6, area);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }

        String director = entity.getDirector();
        if (director != null) {
            stmt.bindString(8, director);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(9, introduction);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }

        String updateText = entity.getUpdateText();
        if (updateText != null) {
            stmt.bindString(11, updateText);
        }

        String playJson = entity.getPlayJson();
        if (playJson != null) {
            stmt.bindString(12, playJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; a NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadMovie readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; for a plain query it is
        // 0, so playJson comes from column 11. The arguments are positional, so two String fields
        // swapped here would still compile and silently store data in the wrong field.
        DownloadMovie entity = new DownloadMovie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // director
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // introduction
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // category
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updateText
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // playJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadMovie entity, int offset) {
        // Refills an existing object in place instead of allocating a new one; every field is
        // overwritten, and NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDirector(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntroduction(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlayJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadMovie entity, long rowId) {
        // The generated row id is written back into the entity, so later update or delete calls on
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadMovie entity) {
        // A null entity yields null here, unlike hasKey, which dereferences its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadMovie entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Returning true allows stored entities to be updated through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
