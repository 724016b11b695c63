package com.sankuai.titans.debug.adapter.old;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * App mock for the old web container: a page's resource request is sent to the mock server of the
 * given user; null lets the web view load it itself.
 */
public interface IOldAppMockIntercept extends IOldPlugin {

    WebResourceResponse interceptRequest(WebResourceRequest request, String uuid);
}
