package com.uc108.mobile.gamecenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.hall.bean.HotKeyword;
import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall's SQLite database: message-center messages and searched keywords. Rows hold the beans'
 * ContentValues, so the columns carry the beans' keys.
 */
public class HallDbManager {
    private static final String DB_NAME = "hall.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_MESSAGE = "center_message";
    private static final String TABLE_KEYWORD = "search_keyword";

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        Context context = CtGlobalDataCenter.applicationContext;
        if (helper == null || helperContext != context) {
            helperContext = context;
            helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (id TEXT PRIMARY KEY, title TEXT, content TEXT,"
                            + " time INTEGER, is_read TEXT)");
                    db.execSQL("CREATE TABLE " + TABLE_KEYWORD + " (keyword TEXT, type TEXT, time INTEGER,"
                            + " PRIMARY KEY (keyword, type))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Stores the message in place of any with the same id. */
    public static synchronized void replaceIntoMessage(Message message) {
        db().insertWithOnConflict(TABLE_MESSAGE, null, message.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void delMessage(int id) {
        db().delete(TABLE_MESSAGE, "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized void delAllMessage() {
        db().delete(TABLE_MESSAGE, null, null);
    }

    /** Every message, newest first. */
    public static synchronized List<Message> getMessages() {
        return query(Message.class, TABLE_MESSAGE, null, null);
    }

    /** Records a search for the keyword now, in place of an earlier search of it of the same type. */
    public static synchronized void replaceKeyWord(String keyword, String type) {
        HotKeyword hotKeyword = new HotKeyword();
        hotKeyword.keyword = keyword;
        hotKeyword.type = type;
        hotKeyword.time = System.currentTimeMillis();
        db().insertWithOnConflict(TABLE_KEYWORD, null, hotKeyword.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The keywords of the type, last searched first. */
    public static synchronized List<HotKeyword> getKeyWordsList(String type) {
        return query(HotKeyword.class, TABLE_KEYWORD, "type = ?", new String[]{type});
    }

    private static <T extends BaseBean> List<T> query(Class<T> type, String table, String selection, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db().query(table, null, selection, args, null, null, "time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                T bean = type.newInstance();
                bean.parseContentValues(values);
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
