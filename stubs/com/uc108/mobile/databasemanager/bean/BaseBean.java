// Stand-in for the maker's database library bean base: a bean saves itself as ContentValues and
// loads itself from them; CommonDaoSupportImpl stores any such bean in SQLite.
package com.uc108.mobile.databasemanager.bean;

import android.content.ContentValues;

public class BaseBean {

    /** The columns to store; a bean that is never stored keeps this empty default. */
    public ContentValues getContentValues() {
        return new ContentValues();
    }

    /** Fills the bean from a row read back with the same keys getContentValues wrote. */
    public void parseContentValues(ContentValues values) {
    }
}
