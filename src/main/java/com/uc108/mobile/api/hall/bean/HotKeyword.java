/*
 * Holds one searched keyword with its kind and last-search time, mapped to and from ContentValues
 * under the keys keyword, type and time.
 */
package com.uc108.mobile.api.hall.bean;

import android.content.ContentValues;

import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.io.Serializable;

/**
 * A searched keyword of one kind (type), with when it was last searched; round-trips through
 * ContentValues.
 */
public class HotKeyword extends BaseBean implements Serializable {
    public String keyword;
    public String type;
    public long time;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("type", type);
        values.put("time", time);
        return values;
    }

    @Override
    public void parseContentValues(ContentValues values) {
        keyword = values.getAsString("keyword");
        type = values.getAsString("type");
        // getAsLong gives a Long, so a missing or null time value throws when it is unboxed into
        // the primitive field.
        time = values.getAsLong("time");
    }
}
