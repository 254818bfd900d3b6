/*
 * Holds one message-center entry. getContentValues and parseContentValues use the same five column
 * names, so a bean written and read back keeps id, title, content, time and isRead.
 */
package com.uc108.mobile.api.friend.bean;

import android.content.ContentValues;

import com.uc108.mobile.databasemanager.bean.BaseBean;

import java.io.Serializable;

/**
 * A message-center message; isRead is "1" once read. Round-trips through ContentValues.
 */
public class Message extends BaseBean implements Serializable {
    private String id;
    public String title;
    public String content;
    public long time;
    /**
     * Starts as "0", so a newly built message counts as unread until setIsRead is given another
     * value.
     */
    private String isRead = "0";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("content", content);
        values.put("time", time);
        values.put("is_read", isRead);
        return values;
    }

    @Override
    public void parseContentValues(ContentValues values) {
        id = values.getAsString("id");
        title = values.getAsString("title");
        content = values.getAsString("content");
        // getAsLong returns null when "time" is absent, and unboxing that into the long field
        // throws NullPointerException; a row given here must carry a time.
        time = values.getAsLong("time");
        isRead = values.getAsString("is_read");
    }
}
