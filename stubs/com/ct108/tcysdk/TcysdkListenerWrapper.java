// Stand-in for the maker's friend SDK: the listeners its events are raised to (in-memory friend service).
package com.ct108.tcysdk;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcysdkListenerWrapper {
    private static final List<TcysdkListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(TcysdkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(TcysdkListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Raises an event of the friend and chat service to every listener, on the calling thread.
     */
    public static void onCallback(int eventId, String msg, HashMap<String, Object> data) {
        for (TcysdkListener listener : listeners) {
            listener.onCallback(eventId, msg, data);
        }
    }
}
