/*
 * Records basic-experience points. Every onPoint overload funnels into the CommonData one, which
 * builds a PreciseDataBean from the EventType and the extras, stores it as the event's current
 * point in the EventDataManager singleton and passes it to CtPreciseLogsdk. The static flags
 * isFirstStart and isInTcyApp are read on every point, so they must be set before recording.
 * getHeaderValue reads the same stored points back to describe an event in request headers.
 */
package com.uc108.mobile.basicexperience;

import com.uc108.preciselogsdk.CtPreciseLogsdk;
import com.uc108.preciselogsdk.PreciseDataBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础体验打点: 每个点记为一个PreciseDataBean, 存入EventDataManager并交给精准日志SDK
 */
public class BasicEventUtil {
    /** 首次启动时启动类事件使用firstFatherEvent */
    public static boolean isFirstStart = false;
    /** 运行在同城游大厅中 */
    public static boolean isInTcyApp = false;

    private static final String HEADER_KEY = "PreciseEvent";

    public static void onPoint(EventType type) {
        onPoint(type, new CommonData());
    }

    public static void onPoint(EventType type, int statusCode, String msg) {
        onPoint(type, statusCode, msg, null);
    }

    public static void onPoint(EventType type, int statusCode, String msg, String requestUrl) {
        CommonData commonData = new CommonData();
        commonData.statusCode = statusCode;
        commonData.msg = msg;
        commonData.requestUrl = requestUrl;
        onPoint(type, commonData);
    }

    /**
     * 一条链的首个事件先清空该父事件下的旧记录; 计时的事件记下距上一个点(同一事件的开始点或链中最后一个)的毫秒数
     */
    public static void onPoint(EventType type, CommonData commonData) {
        if (type == null) {
            return;
        }
        if (commonData == null) {
            commonData = new CommonData();
        }
        EventDataManager manager = EventDataManager.getInstance();
        PreciseDataBean bean = new PreciseDataBean();
        bean.event = type.getEvent();
        // A nonzero firstFatherEvent replaces fatherEvent only while isFirstStart is set, and zero
        // means the type has none; the chosen code is sent as a decimal string.
        bean.fatherEvent = String.valueOf(isFirstStart && type.firstFatherEvent != 0 ? type.firstFatherEvent : type.fatherEvent);
        bean.time = System.currentTimeMillis();
        bean.statusCode = commonData.statusCode;
        bean.msg = commonData.msg;
        bean.requestUrl = commonData.requestUrl;
        bean.extraMap = commonData.extraMap;
        bean.inTcyApp = isInTcyApp;
        // 带状态码的点是之前开始点的结果, 不重新开始事件链
        if (type.isFirstEvent && commonData.statusCode == 0) {
            manager.removeEventList(type);
        }
        if (type.withWasteTime) {
            // This lookup runs before setCurrentEventData stores the new bean. If the earlier
            // point was at 1000 ms and this one is at 1350 ms, wasteTime is 350; with no earlier
            // point, wasteTime is left unset.
            PreciseDataBean prev = manager.getPrevEventData(type);
            if (prev != null) {
                bean.wasteTime = bean.time - prev.time;
            }
        }
        manager.setCurrentEventData(type, bean);
        CtPreciseLogsdk.onEvent(bean);
    }

    /**
     * 请求头中携带事件信息的键
     */
    public static String getHeaderKey() {
        return HEADER_KEY;
    }

    /**
     * 请求头的值: 该事件最近记录的点(事件码、父事件码、时间), 服务端据此关联请求与打点
     */
    public static JSONObject getHeaderValue(EventType type) {
        JSONObject value = new JSONObject();
        try {
            value.put("event", type.getEvent());
            PreciseDataBean bean = EventDataManager.getInstance().getPrevEventData(type);
            // The fields are added only when the stored point belongs to this same event, so a
            // point from another event in the chain is not reported as this one's.
            if (bean != null && type.getEvent().equals(bean.event)) {
                value.put("fatherEvent", bean.fatherEvent);
                value.put("time", bean.time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
