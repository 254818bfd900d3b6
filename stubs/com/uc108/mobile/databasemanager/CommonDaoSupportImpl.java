// Working replacement for the maker's database library: one SQLite file in the app's data folder, a
// table per bean kind whose columns are the keys of the beans' ContentValues (created on first write).
package com.uc108.mobile.databasemanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonDaoSupportImpl {
    private static final String DB_NAME = "tcy_common.db";
    private static final CommonDaoSupportImpl INSTANCE = new CommonDaoSupportImpl();

    private SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    public static CommonDaoSupportImpl getInstance() {
        return INSTANCE;
    }

    /** Opens (or reopens) the database of CtGlobalDataCenter.applicationContext. */
    public synchronized void init() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        tables.clear();
        db = new SQLiteOpenHelper(CtGlobalDataCenter.applicationContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            init();
        }
        return db;
    }

    /** Rows of table matching selection (with ? args), each parsed into a new instance of clazz. */
    public synchronized <T extends BaseBean> List<T> query(Class<T> clazz, String table, String selection,
                                                           String[] selectionArgs, String orderBy) {
        List<T> list = new ArrayList<>();
        if (!exists(table)) {
            return list;
        }
        Cursor cursor = db().query(quote(table), null, selection, selectionArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String key = cursor.getColumnName(i);
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            values.put(key, cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values.put(key, cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            values.put(key, cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            values.putNull(key);
                            break;
                        default:
                            values.put(key, cursor.getString(i));
                    }
                }
                T bean = clazz.newInstance();
                bean.parseContentValues(values);
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a public no-argument constructor", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Stores bean in place of the rows whose keyColumns hold the same values as bean's. */
    public synchronized void replace(String table, BaseBean bean, String... keyColumns) {
        ContentValues values = bean.getContentValues();
        ensureTable(table, values);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String key : keyColumns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = values.get(key);
            if (value == null) {
                where.append(quote(key)).append(" IS NULL");
            } else {
                where.append(quote(key)).append(" = ?");
                args.add(value.toString());
            }
        }
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            if (keyColumns.length > 0) {
                database.delete(quote(table), where.toString(), args.toArray(new String[0]));
            }
            database.insert(quote(table), null, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the rows matching where, then inserts beans, in one transaction. */
    public synchronized void replaceAll(String table, List<? extends BaseBean> beans, String where, String[] whereArgs) {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            delete(table, where, whereArgs);
            for (BaseBean bean : beans) {
                ContentValues values = bean.getContentValues();
                ensureTable(table, values);
                database.insert(quote(table), null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes bean's values over the rows matching where; returns how many rows changed. */
    public synchronized int update(String table, BaseBean bean, String where, String[] whereArgs) {
        if (!exists(table)) {
            return 0;
        }
        return db().update(quote(table), bean.getContentValues(), where, whereArgs);
    }

    public synchronized int delete(String table, String where, String[] whereArgs) {
        if (!exists(table)) {
            return 0;
        }
        return db().delete(quote(table), where, whereArgs);
    }

    private boolean exists(String table) {
        if (tables.contains(table)) {
            return true;
        }
        Cursor cursor = db().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            if (cursor.moveToFirst()) {
                tables.add(table);
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private void ensureTable(String table, ContentValues values) {
        if (exists(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(table)).append(" (");
        String separator = "";
        for (String key : values.keySet()) {
            sql.append(separator).append(quote(key)).append(' ').append(columnType(values.get(key)));
            separator = ", ";
        }
        db().execSQL(sql.append(')').toString());
        tables.add(table);
    }

    private static String columnType(Object value) {
        if (value instanceof Float || value instanceof Double) {
            return "REAL";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return "INTEGER";
        }
        return value instanceof byte[] ? "BLOB" : "TEXT";
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
