package com.ralviza.resource.model;

import android.content.Context;

import com.ralviza.resource.dao.DBOpenHelper;
import com.ralviza.resource.dao.DaoMaster;
import com.ralviza.resource.dao.DaoSession;

/**
 * Holds the one greenDAO session over "ralviza.db". init must run (App.onCreate) before any service
 * is used.
 */
public class DBManager {
    private static final DBManager instance = new DBManager();
    private DaoSession daoSession;

    public static void init(Context context) {
        DBOpenHelper helper = new DBOpenHelper(context.getApplicationContext(), DBOpenHelper.DB_NAME, null);
        instance.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DBManager getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
