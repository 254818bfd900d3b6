// Stand-in for the maker's HTTP library (cthttp): answers with the body as a JSON object.
package com.cymevo.m.cthttp.listener;

import org.json.JSONObject;

public class JsonListener extends BaseListener<JSONObject> {
    public JsonListener(Listener<JSONObject> listener) {
        super(listener);
    }

    @Override
    protected JSONObject parse(String body) throws Exception {
        return new JSONObject(body);
    }
}
