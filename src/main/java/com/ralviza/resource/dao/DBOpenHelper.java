/*
 * Keeps existing rows across schema upgrades by running step-by-step ALTER and CREATE statements
 * instead of the inherited drop-and-recreate behaviour.
 */
package com.ralviza.resource.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {
    public static String DB_NAME = "ralviza.db";

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion >= newVersion){
            return;
        }
        // The cases fall through. Starting from version 1, all three steps run; from version 2,
        // the MOVIE_SKIP table is created and the VIDEO_RECORD column is added; from version 3,
        // only the column is added. Any other starting version returns with no changes.
        switch (oldVersion){
            case 1:
                db.execSQL("ALTER TABLE DOWNLOAD_MOVIE_PLAY ADD COLUMN " + "COLLECT_NAME" + " TEXT");//往表中增加一列
            case 2:
                db.execSQL("CREATE TABLE \"MOVIE_SKIP\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "\"VIDEO_ID\" TEXT NOT NULL ,\"VIDEO_NAME\" TEXT,\"USER_ID\" TEXT," +
                        "\"HEAD\" INTEGER NOT NULL ,\"TAIL\" INTEGER NOT NULL );");
            case 3:
                break;
            default:
                return;
        }
        db.execSQL("ALTER TABLE VIDEO_RECORD ADD COLUMN " + "LAST_SOURCE_TYPE" + " INTEGER");//往表中增加一列
    }
}
