package com.meituan.mtwebkit;

import android.net.Uri;

import java.util.Map;

/**
 * Part of the maker's web kit (its own SDK, not served), written here: a page request, the
 * counterpart of android.webkit.WebResourceRequest.
 */
public interface MTWebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
