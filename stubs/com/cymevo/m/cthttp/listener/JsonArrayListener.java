// Stand-in for the maker's HTTP library (cthttp): answers with the body as a JSON array.
package com.cymevo.m.cthttp.listener;

import org.json.JSONArray;

public class JsonArrayListener extends BaseListener<JSONArray> {
    public JsonArrayListener(Listener<JSONArray> listener) {
        super(listener);
    }

    @Override
    protected JSONArray parse(String body) throws Exception {
        return new JSONArray(body);
    }
}
