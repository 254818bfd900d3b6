// Stand-in for the maker's HTTP library (cthttp): turns a body into the caller's type and hands it to the Listener.
package com.cymevo.m.cthttp.listener;

import com.cymevo.m.cthttp.response.BaseResponse;

public abstract class BaseListener<T> {
    public interface Listener<T> {
        void onSuccess(T response, BaseResponse baseResponse);

        void onError(int errorCode, Exception exception, BaseResponse baseResponse);
    }

    private final Listener<T> listener;

    public BaseListener(Listener<T> listener) {
        this.listener = listener;
    }

    /** Parses a non-empty body; throws when it is not of the expected form. */
    protected abstract T parse(String body) throws Exception;

    /** Called on the main thread with the answer of a finished exchange (null when it never got one). */
    public void deliver(BaseResponse response, Exception failure) {
        if (listener == null) {
            return;
        }
        if (failure != null || response == null) {
            listener.onError(response == null ? -1 : response.getHttpStatusCode(), failure, response);
            return;
        }
        int status = response.getHttpStatusCode();
        if (status < 200 || status >= 300) {
            listener.onError(status, new Exception("HTTP " + status), response);
            return;
        }
        String body = response.getBody();
        if (body == null || body.trim().isEmpty()) {
            listener.onSuccess(null, response);
            return;
        }
        T result;
        try {
            result = parse(body);
        } catch (Exception e) {
            listener.onError(status, e, response);
            return;
        }
        listener.onSuccess(result, response);
    }
}
