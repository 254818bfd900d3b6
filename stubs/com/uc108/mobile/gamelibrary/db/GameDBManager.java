// Stand-in for the maker's game-library database: an SQLite table of how often and when each game was launched.
package com.uc108.mobile.gamelibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import java.util.HashMap;
import java.util.Map;

public class GameDBManager {
    private static final String TABLE = "game_launch";
    private static Helper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        if (helper == null || helperContext != CtGlobalDataCenter.applicationContext) {
            helperContext = CtGlobalDataCenter.applicationContext;
            helper = new Helper(helperContext);
        }
        return helper.getWritableDatabase();
    }

    public static int getLaunchTimes(String packageName) {
        if (packageName == null) {
            return 0;
        }
        try (Cursor c = db().query(TABLE, new String[]{"times"}, "package = ?", new String[]{packageName}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static synchronized void addLaunch(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("times", getLaunchTimes(packageName) + 1);
        values.put("last_time", System.currentTimeMillis());
        db().replace(TABLE, null, values);
    }

    /** Last launch time of each launched game, by package name. */
    public static Map<String, Long> getLaunchTimeMillisMap() {
        Map<String, Long> map = new HashMap<>();
        try (Cursor c = db().query(TABLE, new String[]{"package", "last_time"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getLong(1));
            }
        }
        return map;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "gamelibrary.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (package TEXT PRIMARY KEY, times INTEGER NOT NULL, last_time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
