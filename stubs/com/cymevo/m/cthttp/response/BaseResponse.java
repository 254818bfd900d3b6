// Stand-in for the maker's HTTP library (cthttp): the answer of one request, its HTTP status and body.
package com.cymevo.m.cthttp.response;

public class BaseResponse {
    private final int httpStatusCode;
    private final String body;

    public BaseResponse(int httpStatusCode, String body) {
        this.httpStatusCode = httpStatusCode;
        this.body = body;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getBody() {
        return body;
    }
}
