/*
 * A plain holder for a news item's numeric id, title and class name, read and written through
 * getters and setters with no checks; the fields start as 0 and null.
 */
package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

public class News implements Serializable {
    private int id;
    private String title;
    private String className;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
