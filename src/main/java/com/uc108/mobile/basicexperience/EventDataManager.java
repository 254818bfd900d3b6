/*
 * Keeps, for each parent event group, the latest PreciseDataBean recorded for each child event
 * code, and hands those beans back to callers that look up an earlier step. Every public lookup or
 * write builds the same string key from an EventType: the FatherEventType name, plus appendMsg for
 * the three download or install parents, or plus the child constant name for HEJI_PAGE_STAY.
 * setCurrentEventData fills or updates the list under that key, getPrevEventData and getEventList
 * read it, and removeEventList drops it. One shared instance holds the map, and getEventType turns
 * a numeric code string back into an EventType.
 */
package com.uc108.mobile.basicexperience;

import android.text.TextUtils;

import com.uc108.preciselogsdk.PreciseDataBean;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理父子事件的事件信息实体类
 * @see FatherEventType 父事件
 * @see com.uc108.mobile.basicexperience.EventType  子事件
 * @see PreciseDataBean  事件信息实体类
 */

public class EventDataManager {

    /**
     * The nested holder defers creating the instance until getInstance first reads it. JVM class
     * initialisation makes that creation happen once, even with concurrent callers.
     */
    private static class KeyEventHolder {
        public final static EventDataManager INSTANCE = new EventDataManager();
    }

    public static EventDataManager getInstance() {
        return KeyEventHolder.INSTANCE;
    }

    /**
     * Key is the father name, plus appendMsg for the download and install fathers or the child
     * name for HEJI_PAGE_STAY. Each list holds at most one bean per event code, in insertion
     * order. Writers and getPrevEventData lock this instance; getEventList reads without that lock.
     */
    private Map<String, LinkedList<PreciseDataBean>> keyEventMap = new ConcurrentHashMap<String, LinkedList<PreciseDataBean>>();

    /**
     * 得到给出的事件类型的上一个事件事件实体类
     * @param type  事件类型
     */
    public PreciseDataBean getPrevEventData(EventType type) {
        // An empty appendMsg leaves the key as the bare parent name, so every download or install
        // item shares one list through this overload.
        return getPrevEventData(type, "");
    }

    /**
     * 得到给出的事件类型的上一个事件事件实体类
     * @param type  事件类型
     * @param appendMsg 追加信息，用来区分同样的事件，如游戏升级的进度等
     */
    public synchronized PreciseDataBean getPrevEventData(EventType type, String appendMsg) {
        // Any exception during the lookup is printed and turned into null, the same result as for
        // an unknown type.
        try {
            if (type == null) {
                return null;
            }
            FatherEventType ev = type.getFatherEventData();
            if (ev == null) {
                return null;
            }
            // DEFAULT-parent types get a lookup only when withWasteTime is true. Even then nothing
            // is found, because setCurrentEventData never stores under a DEFAULT key.
            if (ev == FatherEventType.DEFAULT && type.withWasteTime == false) {
                return null;
            }
            String key = ev.name();
            // Example: GAME_DOWNLOAD with appendMsg "x" gives the key "GAME_DOWNLOADx", while a
            // null or empty appendMsg gives plain "GAME_DOWNLOAD". Other parents ignore appendMsg.
            if ((ev == FatherEventType.GAME_DOWNLOAD || ev == FatherEventType.GAME_INSTALL || ev == FatherEventType.HEJI_GAME_DOWNLOAD
                    ) && !TextUtils.isEmpty(appendMsg)) {
                key = key + appendMsg;
            }
            // Each page-stay child gets its own list; for example, MAIL_STAY_TIME is keyed
            // "HEJI_PAGE_STAYMAIL_STAY_TIME".
            if (ev == FatherEventType.HEJI_PAGE_STAY) {
                key = key + type.name();
            }
            List<PreciseDataBean> list = keyEventMap.get(key);
            if (list == null || list.size() == 0) {
                return null;
            }
            // Returns the bean whose event string equals this type's current code, skipping null
            // entries.
            for (PreciseDataBean preEv : list) {
                if (preEv == null) {
                    continue;
                }
                if (String.valueOf(type.getEvent()).equals(preEv.event)) {
                    return preEv;
                }
            }
            // With no bean for this code, this falls back to the last entry, which is the last
            // code newly added, because updating an existing code keeps its position. Example: for
            // a list [240101, 240102], asking for HEJI_CHECK_UPDATE (240103) returns the 240102
            // bean.
            return list.get(list.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 得到该父事件类型的所有的子事件集合
     * @param type 父事件类型
     * @param appendMsg 追加信息，用来区分同样的事件，如游戏升级的进度等
     */
    public LinkedList<PreciseDataBean> getEventList(EventType type, String appendMsg) {
        // This method is not synchronized and returns the stored list itself, so the caller shares
        // the same list that setCurrentEventData edits. DEFAULT parents always give null here.
        try {
            if (type == null) {
                return null;
            }
            FatherEventType ev = type.getFatherEventData();
            if (ev == null) {
                return null;
            }
            if (ev == FatherEventType.DEFAULT) {
                return null;
            }
            String key = ev.name();
            if ((ev == FatherEventType.GAME_DOWNLOAD || ev == FatherEventType.GAME_INSTALL || ev == FatherEventType.HEJI_GAME_DOWNLOAD) && !TextUtils.isEmpty(appendMsg)) {
                key = key + appendMsg;
            }
            if (ev == FatherEventType.HEJI_PAGE_STAY) {
                key = key + type.name();
            }
            return keyEventMap.get(key);
        } catch (Exception e) {
            // Failures are reported as null without printing.
            return null;
        }
    }

    /**
     * 保存当前父事件和子事件
     * @param type 子事件类型
     * @param data 事件实体类
     */
    public synchronized void setCurrentEventData(EventType type, PreciseDataBean data) {
        setCurrentEventData(type, data, "");
    }

    /**
     * 保存当前父事件和子事件
     * @param type 子事件类型
     * @param data 事件实体类
     * @param appendMsg 追加信息，用来区分同样的事件，如游戏升级的进度等
     */
    public synchronized void setCurrentEventData(EventType type, PreciseDataBean data, String appendMsg) {
        try {
            // A null type or null bean stores nothing, and DEFAULT parents are rejected below.
            if (type == null || data == null) {
                return;
            }
            FatherEventType ev = type.getFatherEventData();
            if (ev == null) {
                return;
            }
            if (ev == FatherEventType.DEFAULT) {
                return;
            }
            String key = ev.name();
            if ((ev == FatherEventType.GAME_DOWNLOAD || ev == FatherEventType.GAME_INSTALL || ev == FatherEventType.HEJI_GAME_DOWNLOAD) && !TextUtils.isEmpty(appendMsg)) {
                key = key + appendMsg;
            }
            if (ev == FatherEventType.HEJI_PAGE_STAY) {
                key = key + type.name();
            }
            LinkedList<PreciseDataBean> list = keyEventMap.get(key);
            // An absent or empty list is replaced by a new list that holds only this bean.
            if (list == null || list.size() == 0) {
                list = new LinkedList<PreciseDataBean>();
                list.add(data);
                keyEventMap.put(key, list);
                return;
            } else {
                // Looks for an existing bean with the same event code in this group.
                boolean hasEnenmt = false;
                int index = 0;
                for (PreciseDataBean item : list) {
                    if (item == null) {
                        continue;
                    } else if (item.event.equals(data.event)) {
                        hasEnenmt = true;
                        break;
                    }
                    index++;
                }
                // A matching code is replaced in place, which keeps one bean per code at its
                // original position; a new code is appended at the end. Example: adding a new
                // 240101 bean to [240101, 240102] leaves two entries, with the new bean first.
                if (hasEnenmt) {
                    list.remove(index);
                    list.add(index, data);
                } else {
                    list.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除该父事件类型的所有的子事件
     * @param type 父事件类型
     * @param appendMsg 追加信息，用来区分同样的事件，如游戏升级的进度等
     */
    public synchronized void removeEventList(EventType type, String appendMsg) {
        if (type == null) {
            return;
        }
        try {
            FatherEventType ev = type.getFatherEventData();
            if (ev == null) {
                return;
            }
            if (ev == FatherEventType.DEFAULT) {
                return;
            }
            String key = ev.name();
            if ((ev == FatherEventType.GAME_DOWNLOAD || ev == FatherEventType.GAME_INSTALL || ev == FatherEventType.HEJI_GAME_DOWNLOAD) && !TextUtils.isEmpty(appendMsg)) {
                key = key + appendMsg;
            }
            if (ev == FatherEventType.HEJI_PAGE_STAY) {
                key = key + type.name();
            }
            // Drops the whole list for this key, so the next setCurrentEventData call for the
            // group starts a fresh list.
            keyEventMap.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除该父事件类型的所有的子事件
     * @param type 父事件类型
     */
    public synchronized void removeEventList(EventType type) {
        removeEventList(type, "");
    }


    /**
     * Maps a code string back to its EventType, covering only the 24xxxx codes listed below. Each
     * label equals that type's fatherEvent plus eventID; for example, 240100 + 1 = 240101 gives
     * HEJI_LAUNCH.
     */
    public EventType getEventType(String event) {
        int eventId = 0;
        // A null or non-numeric string is printed and leaves eventId at 0, which matches no case.
        try {
            eventId = Integer.valueOf(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventType type = null;
        switch (eventId) {
            case 240101//游戏盒子启动
                    :
                type = EventType.HEJI_LAUNCH;
                break;
            case 240102//资源加载
                    :
                type = EventType.HEJI_RES_LOAD;
                break;
            case 240103//检查更新
                    :
                type = EventType.HEJI_CHECK_UPDATE;
                break;
            case 240104//进入大厅
                    :
                type = EventType.HEJI_INTER_HALL;
                break;
            case 240201//游戏点击
                    :
                type = EventType.GAME_CLICK;
                break;
            case 240202//游戏更新
                    :
                type = EventType.GAME_CHECK_UPDATE;
                break;
            case 240301//连接大厅
                    :
                type = EventType.GAME_CONNECT_HALL;
                break;
            case 240302//sdk登录
                    :
                type = EventType.GAME_SDK_LOGIN;
                break;
            case 240303//大厅登录
                    :
                type = EventType.GAME_HALL_LOGIN;
                break;

            case 240304//获取游戏列表
                    :
                type = EventType.GAME_GET_GAME_LIST;
                break;
            case 240305//获取locate数据
                    :
                type = EventType.GAME_GET_ASSIST;
                break;
            case 240401//存银子点击
                    :
                type = EventType.GAME_SAVE_SILVER_CLICK;
                break;
            case 240402//存银子请求
                    :
                type = EventType.GAME_SAVE_SILVER_REQUEST;
                break;
            case 240501//获取银子点击
                    :
                type = EventType.GAME_GET_SILVER_CLICK;
                break;
            case 240502//获取银子请求
                    :
                type = EventType.GAME_GET_SILVER_REQUEST;
                break;
            case 240601//申领低保点击
                    :
                type = EventType.GAME_DIBAO_CLICK;
                break;
            case 240602//申领低保请求
                    :
                type = EventType.GAME_DIBAO_REQUEST;
                break;
            case 240701//游戏下载
                    :
                type = EventType.HEJI_GAME_DOWNLOAD;
                break;
            case 240702//解压缩
                    :
                type = EventType.HEJI_GAME_DOWNLOAD_UNZIP;
                break;
            case 240801:
                type = EventType.GAME_ROOM_CLICK;
                break;
            case 240802:
                type = EventType.GAME_QUICKSTART_CLICK;
                break;
            case 240901:
                type = EventType.GAME_MORE_PLAY_CLICK;
                break;
            case 240902:
                type = EventType.GAME_MORE_PLAY_USE_TIME;
                break;
            case 240903:
                type = EventType.GAME_MORE_PLAY_TIMES;
                break;
            case 240904:
                type = EventType.GAME_MORE_PLAY_CONFIRM_CLICK;
                break;
            case 240905:
                type = EventType.GAME_MORE_PLAY_BACK_CLICK;
                break;
            // The 2411xx to 2416xx codes are the page-stay types, each stored under its own
            // HEJI_PAGE_STAY key.
            case 241101:
                type = EventType.MAIL_STAY_TIME;
                break;
            case 241201:
                type = EventType.HELP_STAY_TIME;
                break;
            case 241301:
                type = EventType.SETTING_STAY_TIME;
                break;
            case 241401:
                type = EventType.ACTIVITY_STAY_TIME;
                break;
            case 241501:
                type = EventType.PROFILE_INFO_STAY_TIME;
                break;
            case 241601:
                type = EventType.HOME_STAY_TIME;
                break;
            // The fatherEvent of this type, 242100, is above 241000, so it also resolves to
            // HEJI_PAGE_STAY.
            case 242101:
                type = EventType.GAME_FEEDBACK_CLICK;
                break;
        }
        // Returns null for any code not listed, including 5-digit codes such as 20201.
        return type;
    }
}
