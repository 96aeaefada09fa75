/*
 * Central registry for the four greenDAO DAOs at schema version 4: its constructor registers each
 * DAO class, and newSession passes the resulting config map to a DaoSession. The nested OpenHelper
 * creates every table when the database file is new. DevOpenHelper responds to a version change by
 * dropping and recreating all tables, which loses their rows. The order of use is open helper
 * first, then a DaoMaster over the opened database, then sessions from that master.
 */
package com.ralviza.resource.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to the base class. Raising it triggers onUpgrade on
     * devices that hold a file at an older version.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table. With ifNotExists false, a table that already exists
        // makes the statement fail.
        DownloadMovieDao.createTable(db, ifNotExists);
        DownloadMoviePlayDao.createTable(db, ifNotExists);
        MovieSkipDao.createTable(db, ifNotExists);
        VideoRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadMovieDao.dropTable(db, ifExists);
        DownloadMoviePlayDao.dropTable(db, ifExists);
        MovieSkipDao.dropTable(db, ifExists);
        VideoRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * Drops all tables on upgrade.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before the
        // session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Registration fills daoConfigMap, which DaoSession reads by class, so a DAO left out here
     * makes session construction fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadMovieDao.class);
        registerDaoClass(DownloadMoviePlayDao.class);
        registerDaoClass(MovieSkipDao.class);
        registerDaoClass(VideoRecordDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Default sessions use the Session identity scope, so loading the same row twice yields
        // one shared entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
