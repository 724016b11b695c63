package com.meituan.android.knb.protocol;

/** The errors a KNB container reports, each with its code and a message for logs. */
public enum KnbError {
    CONTAINER_START_UP_FAIL(1001, "container start-up failed"),
    CONTAINER_TERMINATE_ERROR(1002, "container terminated"),
    INVALID_URI_ERROR(1101, "invalid uri"),
    ONLY_HTTPS_WEB(1102, "only https pages may be opened"),
    HOST_NOT_ON_WHITELIST(1103, "host is not on the whitelist"),
    OPEN_LINK_ERROR(1104, "link could not be opened"),
    URL_SET_ID_MATCH_ERROR(1105, "url set id did not match"),
    MAIN_DOC_LOAD_ERROR(1201, "main document failed to load"),
    MAIN_DOC_HTTP_ERROR(1202, "main document http error"),
    SSL_ERROR(1203, "ssl error"),
    SUB_RESOURCE_LOAD_ERROR(1204, "sub-resource failed to load"),
    DOM_CACHE_MAIN_LOAD_ERROR(1205, "dom cache main document failed to load"),
    BASIC_LIBRARY_INJECTION_ERROR(1301, "basic library injection failed"),
    BRIDGE_CONTEXT_ERROR(1302, "bridge context error"),
    BRIDGE_CHANNEL_INIT_CONTEXT_ERROR(1303, "bridge channel context init failed"),
    BRIDGE_API_NOT_IMPLEMENTED(1304, "bridge api not implemented"),
    OFFLINE_PARSE_ERROR(1401, "offline bundle parse error"),
    OFFLINE_RESOURCE_LOAD_ERROR(1402, "offline resource failed to load"),
    PRERENDER_LOAD_TIMEOUT(1501, "prerender load timed out"),
    PRERENDER_TIMEOUT_DESTROYED(1502, "prerender destroyed after timeout"),
    PRERENDER_KEEP_ALIVE_ERROR(1503, "prerender keep-alive error");

    private final int errorCode;
    private final String errorMessage;

    KnbError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
