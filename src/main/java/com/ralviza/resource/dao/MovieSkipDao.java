/*
 * Persists MovieSkip objects in the MOVIE_SKIP table via greenDAO. Each row has six fields: an
 * auto id, a required text videoId, optional videoName and userId, and two required integers, head
 * and tail. The schema, both bindValues methods and both readEntity methods address fields by
 * position (ordinal n, parameter n+1, column offset+n) and must change together. There is no
 * unique constraint, so several rows may share a videoId or userId.
 */
package com.ralviza.resource.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralviza.resource.model.MovieSkip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MOVIE_SKIP".
*/
public class MovieSkipDao extends AbstractDao<MovieSkip, Long> {

    public static final String TABLENAME = "MOVIE_SKIP";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * VideoId is a String here, unlike the long videoId in the download tables, so query
         * conditions on it need a string value.
         */
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Head = new Property(4, int.class, "head", false, "HEAD");
        public final static Property Tail = new Property(5, int.class, "tail", false, "TAIL");
    }

    public MovieSkipDao(DaoConfig config) {
        super(config);
    }

    public MovieSkipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only VIDEO_NAME and USER_ID accept NULL; every other column except _id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_SKIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT NOT NULL ," + // 1: videoId
                "\"VIDEO_NAME\" TEXT," + // 2: videoName
                "\"USER_ID\" TEXT," + // 3: userId
                "\"HEAD\" INTEGER NOT NULL ," + // 4: head
                "\"TAIL\" INTEGER NOT NULL );"); // 5: tail
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_SKIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieSkip entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, so callers must set videoId before an insert or update; the
        // column is NOT NULL and there is no fallback value.
        stmt.bindString(2, entity.getVideoId());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        // head and tail are primitives at parameters 5 and 6, so they are bound on every write.
        stmt.bindLong(5, entity.getHead());
        stmt.bindLong(6, entity.getTail());
    }

    /**
     * Same indices as the overload above; Android's SQLiteStatement rejects a null bindString
     * value with an IllegalArgumentException, so a null videoId fails here before any SQL runs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieSkip entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getVideoId());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        stmt.bindLong(5, entity.getHead());
        stmt.bindLong(6, entity.getTail());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MovieSkip readEntity(Cursor cursor, int offset) {
        // videoId is read with getString and no isNull check, relying on the NOT NULL column.
        MovieSkip entity = new MovieSkip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.getInt(offset + 4), // head
            cursor.getInt(offset + 5) // tail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MovieSkip entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getString(offset + 1));
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHead(cursor.getInt(offset + 4));
        entity.setTail(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MovieSkip entity, long rowId) {
        // Copies the generated row id into the entity so that later updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MovieSkip entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MovieSkip entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
