package com.sankuai.titans.protocol.adaptor;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): told
 * when the host app's cookies change, so the container can write them into the WebView again.
 */
public interface CookieChangeListener {
    void onCookieChange();
}
