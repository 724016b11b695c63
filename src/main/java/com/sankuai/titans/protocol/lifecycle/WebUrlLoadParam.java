package com.sankuai.titans.protocol.lifecycle;

/**
 * A page about to be loaded; a plug-in may rewrite its address.
 */
public class WebUrlLoadParam {
    private String url;

    public WebUrlLoadParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
