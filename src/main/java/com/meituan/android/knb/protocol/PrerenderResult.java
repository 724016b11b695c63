package com.meituan.android.knb.protocol;

/** The answer to a prerender request, with a message for the caller. */
public enum PrerenderResult {
    CALL_SUCCESS("prerender started"),
    PRERENDER_DISABLED("prerender is disabled"),
    INVALID_PARAMS("invalid params"),
    INVALID_URL("invalid url"),
    INVALID_URL_SET_ID("invalid url set id"),
    URL_NOT_MATCHED("url does not match its url set id"),
    TASK_EXISTS("a prerender task for the url exists");

    private final String message;

    PrerenderResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
