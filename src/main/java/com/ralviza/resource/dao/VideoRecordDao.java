/*
 * Maps VideoRecord objects to rows of the VIDEO_RECORD SQLite table and back, supplying the hooks
 * that the greenDAO AbstractDao base class calls during inserts, updates and loads. createTable
 * and dropTable manage the schema. The two bindValues methods write an entity's eleven fields into
 * statement parameters 1–11, and the two readEntity methods read them back from cursor columns
 * offset+0 through offset+10. Four things share one column order: the Properties ordinals, the
 * CREATE TABLE column list, the bind indexes (ordinal + 1) and the cursor offsets. Changing one
 * without the others misaligns data. The Long key lives in "_id" and is written back onto the
 * entity after insert.
 */
package com.ralviza.resource.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralviza.resource.model.VideoRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_RECORD".
*/
public class VideoRecordDao extends AbstractDao<VideoRecord, Long> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "VIDEO_RECORD";

    /**
     * Properties of entity VideoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position that readEntity adds to its offset.
         * The true flag marks the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ViewTime = new Property(4, String.class, "viewTime", false, "VIEW_TIME");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        /**
         * The four primitive-typed properties here and below correspond to NOT NULL columns, so
         * they are bound and read without null checks.
         */
        public final static Property LastViewTime = new Property(6, long.class, "lastViewTime", false, "LAST_VIEW_TIME");
        public final static Property LastViewJi = new Property(7, int.class, "lastViewJi", false, "LAST_VIEW_JI");
        public final static Property LastPlayUrl = new Property(8, String.class, "lastPlayUrl", false, "LAST_PLAY_URL");
        public final static Property TotalTime = new Property(9, long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property LastSourceType = new Property(10, int.class, "lastSourceType", false, "LAST_SOURCE_TYPE");
    }


    public VideoRecordDao(DaoConfig config) {
        super(config);
    }
    
    public VideoRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VIDEO_RECORD"
        // (...), so running it against an existing schema succeeds instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with no id gets a new
        // id from SQLite; VIDEO_ID and the four numeric columns reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT NOT NULL ," + // 1: videoId
                "\"IMG_URL\" TEXT," + // 2: imgUrl
                "\"TITLE\" TEXT," + // 3: title
                "\"VIEW_TIME\" TEXT," + // 4: viewTime
                "\"USER_ID\" TEXT," + // 5: userId
                "\"LAST_VIEW_TIME\" INTEGER NOT NULL ," + // 6: lastViewTime
                "\"LAST_VIEW_JI\" INTEGER NOT NULL ," + // 7: lastViewJi
                "\"LAST_PLAY_URL\" TEXT," + // 8: lastPlayUrl
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 9: totalTime
                "\"LAST_SOURCE_TYPE\" INTEGER NOT NULL );"); // 10: lastSourceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecord entity) {
        // Clearing first matters because statements are reused and a null field skips its bind;
        // without it, a null title would keep the previous entity's title instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert stores NULL and the autoincrement
        // key assigns the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // videoId is bound without a null check, so every entity must have one set; the column is
        // NOT NULL.
        stmt.bindString(2, entity.getVideoId());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String viewTime = entity.getViewTime();
        if (viewTime != null) {
            stmt.bindString(5, viewTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getLastViewTime());
        stmt.bindLong(8, entity.getLastViewJi());
 
        String lastPlayUrl = entity.getLastPlayUrl();
        if (lastPlayUrl != null) {
            stmt.bindString(9, lastPlayUrl);
        }
        stmt.bindLong(10, entity.getTotalTime());
        stmt.bindLong(11, entity.getLastSourceType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecord entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getVideoId());
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String viewTime = entity.getViewTime();
        if (viewTime != null) {
            stmt.bindString(5, viewTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getLastViewTime());
        stmt.bindLong(8, entity.getLastViewJi());
 
        String lastPlayUrl = entity.getLastPlayUrl();
        if (lastPlayUrl != null) {
            stmt.bindString(9, lastPlayUrl);
        }
        stmt.bindLong(10, entity.getTotalTime());
        stmt.bindLong(11, entity.getLastSourceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, returned as null when the stored id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VideoRecord readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider cursor; with offset 3,
        // id is read from column 3 and title from column 6.
        VideoRecord entity = new VideoRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // viewTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.getLong(offset + 6), // lastViewTime
            cursor.getInt(offset + 7), // lastViewJi
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastPlayUrl
            cursor.getLong(offset + 9), // totalTime
            cursor.getInt(offset + 10) // lastSourceType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoRecord entity, int offset) {
        // Overwrites every field of an existing entity, using the same column positions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setViewTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastViewTime(cursor.getLong(offset + 6));
        entity.setLastViewJi(cursor.getInt(offset + 7));
        entity.setLastPlayUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotalTime(cursor.getLong(offset + 9));
        entity.setLastSourceType(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VideoRecord entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes can find it by key; an
        // insert returning rowId 42 leaves getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VideoRecord entity) {
        // Returns null both for a null entity and for one that has not been given an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoRecord entity) {
        // True once an id is set, either from an insert, a load or an explicit setId.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows of this entity.
        return true;
    }
    
}
