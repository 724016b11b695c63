package com.sankuai.titans.protocol.lifecycle;

/**
 * A navigation the page started (a link, a redirect), before the web view follows it.
 */
public class WebOverrideUrlLoadingParam {
    private final String url;

    public WebOverrideUrlLoadingParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
