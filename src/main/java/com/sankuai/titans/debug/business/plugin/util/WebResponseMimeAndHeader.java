package com.sankuai.titans.debug.business.plugin.util;

import java.util.Map;

/**
 * The mime type and the headers a proxied response is handed back to the web view with.
 */
public class WebResponseMimeAndHeader {
    private final String mime;
    private final Map<String, String> headersMap;

    public WebResponseMimeAndHeader(String mime, Map<String, String> headersMap) {
        this.mime = mime;
        this.headersMap = headersMap;
    }

    public String getMime() {
        return mime;
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }
}
