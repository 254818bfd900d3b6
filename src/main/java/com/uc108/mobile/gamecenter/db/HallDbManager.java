package com.uc108.mobile.gamecenter.db;

import com.uc108.mobile.api.friend.bean.Message;
import com.uc108.mobile.api.hall.bean.HotKeyword;
import com.uc108.mobile.databasemanager.CommonDaoSupportImpl;

import java.util.List;

/**
 * The hall's tables in the app's database: message-center messages and searched keywords. Rows hold
 * the beans' ContentValues, so the columns carry the beans' keys.
 */
public class HallDbManager {
    private static final String TABLE_MESSAGE = "center_message";
    private static final String TABLE_KEYWORD = "search_keyword";
    private static final String NEWEST_FIRST = "time DESC, rowid DESC";

    private static CommonDaoSupportImpl dao() {
        return CommonDaoSupportImpl.getInstance();
    }

    /** Stores the message in place of any with the same id. */
    public static void replaceIntoMessage(Message message) {
        dao().replace(TABLE_MESSAGE, message, "id");
    }

    public static void delMessage(int id) {
        dao().delete(TABLE_MESSAGE, "id = ?", new String[]{String.valueOf(id)});
    }

    public static void delAllMessage() {
        dao().delete(TABLE_MESSAGE, null, null);
    }

    /** Every message, newest first. */
    public static List<Message> getMessages() {
        return dao().query(Message.class, TABLE_MESSAGE, null, null, NEWEST_FIRST);
    }

    /** Records a search for the keyword now, in place of an earlier search of it of the same type. */
    public static void replaceKeyWord(String keyword, String type) {
        HotKeyword hotKeyword = new HotKeyword();
        hotKeyword.keyword = keyword;
        hotKeyword.type = type;
        hotKeyword.time = System.currentTimeMillis();
        dao().replace(TABLE_KEYWORD, hotKeyword, "keyword", "type");
    }

    /** The keywords of the type, last searched first. */
    public static List<HotKeyword> getKeyWordsList(String type) {
        return dao().query(HotKeyword.class, TABLE_KEYWORD, "type = ?", new String[]{type}, NEWEST_FIRST);
    }
}
