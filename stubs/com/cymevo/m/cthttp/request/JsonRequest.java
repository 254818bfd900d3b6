// Stand-in for the maker's HTTP library (cthttp): one JSON request (URL, method, headers, JSON body).
package com.cymevo.m.cthttp.request;

import com.cymevo.m.cthttp.listener.BaseListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonRequest<T> {
    public String tag;
    private final String url;
    private final BaseListener listener;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private JSONObject requestData;
    private String method = "GET";

    public JsonRequest(String url, BaseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        if (requestHeaders != null) {
            headers.putAll(requestHeaders);
        }
    }

    public void addRequestHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setRequestData(JSONObject data) {
        requestData = data;
    }

    public void setRequestMethod(String requestMethod) {
        method = requestMethod;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public BaseListener getListener() {
        return listener;
    }
}
