package com.sankuai.titans.debug.adapter.old;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Web proxy for the old web container: resource requests go through the proxy set by
 * setProxyUrl; null lets the web view load the request itself.
 */
public interface IOldWebProxyIntercept {

    WebResourceResponse interceptRequest(WebResourceRequest request);

    void setProxyUrl(String proxyUrl);
}
