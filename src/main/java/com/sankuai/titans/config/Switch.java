package com.sankuai.titans.config;

/**
 * Plain stand-in for the Titans web-container SDK (the maker's own, not served): switches of the
 * "webview" config.
 */
public class Switch {
    public boolean usingOffline = true;
}
