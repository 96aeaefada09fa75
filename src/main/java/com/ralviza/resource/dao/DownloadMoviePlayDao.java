/*
 * Stores DownloadMoviePlay objects in the DOWNLOAD_MOVIE_PLAY table through greenDAO, with twenty
 * fields mapped by position: Properties ordinal n, statement parameter n+1 and cursor column
 * offset+n are the same field. The two bindValues methods write an entity into an insert or
 * update, readEntity builds or refills an object from a cursor row, and updateKeyAfterInsert
 * copies the generated _id back. Unlike DOWNLOAD_MOVIE, VIDEO_ID has no UNIQUE constraint here, so
 * many rows can share one videoId and only _id tells them apart. Adding or moving a field means
 * editing Properties, createTable, both bindValues methods, both readEntity methods and the entity
 * constructor together.
 */
package com.ralviza.resource.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralviza.resource.model.DownloadMoviePlay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MOVIE_PLAY".
*/
public class DownloadMoviePlayDao extends AbstractDao<DownloadMoviePlay, Long> {

    public static final String TABLENAME = "DOWNLOAD_MOVIE_PLAY";

    /**
     * The primitive-typed properties (long.class and int.class) are exactly the eleven NOT NULL
     * columns; the String fields and the Long id may hold NULL. LastViewProgress is ordinal 19,
     * the last, so it binds at parameter 20.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public final static Property Jishu = new Property(2, int.class, "jishu", false, "JISHU");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property CollectName = new Property(5, String.class, "collectName", false, "COLLECT_NAME");
        public final static Property Source = new Property(6, int.class, "source", false, "SOURCE");
        public final static Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property FilePath = new Property(8, String.class, "filePath", false, "FILE_PATH");
        public final static Property TaskId = new Property(9, long.class, "taskId", false, "TASK_ID");
        public final static Property DownloadState = new Property(10, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property DownloadProgress = new Property(11, int.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        /**
         * isDownloading and isKeyMovie are stored as ints, not booleans, so queries must compare
         * them with integer values.
         */
        public final static Property IsDownloading = new Property(12, int.class, "isDownloading", false, "IS_DOWNLOADING");
        /**
         * Speed and totalFileSize are strings, so SQL ordering or comparison on them is textual;
         * for example, '9' sorts after '10'.
         */
        public final static Property Speed = new Property(13, String.class, "speed", false, "SPEED");
        public final static Property TotalFileSize = new Property(14, String.class, "totalFileSize", false, "TOTAL_FILE_SIZE");
        public final static Property IsKeyMovie = new Property(15, int.class, "isKeyMovie", false, "IS_KEY_MOVIE");
        public final static Property M3u8KeyName = new Property(16, String.class, "m3u8KeyName", false, "M3U8_KEY_NAME");
        public final static Property LastViewTime = new Property(17, long.class, "lastViewTime", false, "LAST_VIEW_TIME");
        public final static Property VideoTotalTime = new Property(18, long.class, "videoTotalTime", false, "VIDEO_TOTAL_TIME");
        public final static Property LastViewProgress = new Property(19, int.class, "lastViewProgress", false, "LAST_VIEW_PROGRESS");
    }

    public DownloadMoviePlayDao(DaoConfig config) {
        super(config);
    }

    public DownloadMoviePlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order in this statement must follow the Properties ordinals, because binding and
     * reading work by position, not by name.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The eleven INTEGER NOT NULL columns all come from primitive getters, so an insert never
        // leaves one of them unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MOVIE_PLAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoId
                "\"JISHU\" INTEGER NOT NULL ," + // 2: jishu
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"COLLECT_NAME\" TEXT," + // 5: collectName
                "\"SOURCE\" INTEGER NOT NULL ," + // 6: source
                "\"DOWNLOAD_URL\" TEXT," + // 7: downloadUrl
                "\"FILE_PATH\" TEXT," + // 8: filePath
                "\"TASK_ID\" INTEGER NOT NULL ," + // 9: taskId
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 10: downloadState
                "\"DOWNLOAD_PROGRESS\" INTEGER NOT NULL ," + // 11: downloadProgress
                "\"IS_DOWNLOADING\" INTEGER NOT NULL ," + // 12: isDownloading
                "\"SPEED\" TEXT," + // 13: speed
                "\"TOTAL_FILE_SIZE\" TEXT," + // 14: totalFileSize
                "\"IS_KEY_MOVIE\" INTEGER NOT NULL ," + // 15: isKeyMovie
                "\"M3U8_KEY_NAME\" TEXT," + // 16: m3u8KeyName
                "\"LAST_VIEW_TIME\" INTEGER NOT NULL ," + // 17: lastViewTime
                "\"VIDEO_TOTAL_TIME\" INTEGER NOT NULL ," + // 18: videoTotalTime
                "\"LAST_VIEW_PROGRESS\" INTEGER NOT NULL );"); // 19: lastViewProgress
    }

    /**
     * Dropping the table discards every row, including stored file paths and viewing progress;
     * this runs only SQL, so the files on disk are not touched.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MOVIE_PLAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadMoviePlay entity) {
        // Clearing first matters because the eight nullable text fields are bound only when
        // present; without it, a reused statement would carry over text from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive fields are bound unconditionally, and int values such as jishu widen to
        // long for bindLong without loss.
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindLong(3, entity.getJishu());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String collectName = entity.getCollectName();
        if (collectName != null) {
            stmt.bindString(6, collectName);
        }
        // source sits between two text fields, so its index is easy to misplace when editing;
        // parameter 7 matches ordinal 6.
        stmt.bindLong(7, entity.getSource());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        // taskId, downloadState, downloadProgress and isDownloading are consecutive primitives at
        // parameters 10 to 13.
        stmt.bindLong(10, entity.getTaskId());
        stmt.bindLong(11, entity.getDownloadState());
        stmt.bindLong(12, entity.getDownloadProgress());
        stmt.bindLong(13, entity.getIsDownloading());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(14, speed);
        }

        String totalFileSize = entity.getTotalFileSize();
        if (totalFileSize != null) {
            stmt.bindString(15, totalFileSize);
        }
        stmt.bindLong(16, entity.getIsKeyMovie());

        String m3u8KeyName = entity.getM3u8KeyName();
        if (m3u8KeyName != null) {
            stmt.bindString(17, m3u8KeyName);
        }
        // The last three parameters, 18 to 20, are primitives, so every row gets values for last
        // view time, total time and last view progress.
        stmt.bindLong(18, entity.getLastViewTime());
        stmt.bindLong(19, entity.getVideoTotalTime());
        stmt.bindLong(20, entity.getLastViewProgress());
    }

    /**
     * Must bind exactly the same indices as the DatabaseStatement overload above, since either one
     * may write a given row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadMoviePlay entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindLong(3, entity.getJishu());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String collectName = entity.getCollectName();
        if (collectName != null) {
            stmt.bindString(6, collectName);
        }
        stmt.bindLong(7, entity.getSource());

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(8, downloadUrl);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        stmt.bindLong(10, entity.getTaskId());
        stmt.bindLong(11, entity.getDownloadState());
        stmt.bindLong(12, entity.getDownloadProgress());
        stmt.bindLong(13, entity.getIsDownloading());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(14, speed);
        }

        String totalFileSize = entity.getTotalFileSize();
        if (totalFileSize != null) {
            stmt.bindString(15, totalFileSize);
        }
        stmt.bindLong(16, entity.getIsKeyMovie());

        String m3u8KeyName = entity.getM3u8KeyName();
        if (m3u8KeyName != null) {
            stmt.bindString(17, m3u8KeyName);
        }
        stmt.bindLong(18, entity.getLastViewTime());
        stmt.bindLong(19, entity.getVideoTotalTime());
        stmt.bindLong(20, entity.getLastViewProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the entity's first column yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadMoviePlay readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without isNull checks because the schema forbids NULL there;
        // text columns go through isNull so that NULL becomes null. With offset 0, m3u8KeyName is
        // column 16 and lastViewProgress is column 19.
        DownloadMoviePlay entity = new DownloadMoviePlay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // videoId
            cursor.getInt(offset + 2), // jishu
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // collectName
            cursor.getInt(offset + 6), // source
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // downloadUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePath
            cursor.getLong(offset + 9), // taskId
            cursor.getInt(offset + 10), // downloadState
            cursor.getInt(offset + 11), // downloadProgress
            cursor.getInt(offset + 12), // isDownloading
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // speed
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // totalFileSize
            cursor.getInt(offset + 15), // isKeyMovie
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // m3u8KeyName
            cursor.getLong(offset + 17), // lastViewTime
            cursor.getLong(offset + 18), // videoTotalTime
            cursor.getInt(offset + 19) // lastViewProgress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadMoviePlay entity, int offset) {
        // Overwrites all twenty fields of an existing object in the same order the constructor
        // takes them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getLong(offset + 1));
        entity.setJishu(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollectName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSource(cursor.getInt(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTaskId(cursor.getLong(offset + 9));
        entity.setDownloadState(cursor.getInt(offset + 10));
        entity.setDownloadProgress(cursor.getInt(offset + 11));
        entity.setIsDownloading(cursor.getInt(offset + 12));
        entity.setSpeed(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTotalFileSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsKeyMovie(cursor.getInt(offset + 15));
        entity.setM3u8KeyName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLastViewTime(cursor.getLong(offset + 17));
        entity.setVideoTotalTime(cursor.getLong(offset + 18));
        entity.setLastViewProgress(cursor.getInt(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadMoviePlay entity, long rowId) {
        // Because videoId is not unique in this table, the id written back here is the only handle
        // for this specific row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadMoviePlay entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadMoviePlay entity) {
        // Dereferences entity, so the argument must not be null; the result is true only once an
        // id exists.
        return entity.getId() != null;
    }

    /**
     * Returning true allows stored rows to be updated from changed entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
