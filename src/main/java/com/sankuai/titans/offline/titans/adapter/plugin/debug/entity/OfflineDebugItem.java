package com.sankuai.titans.offline.titans.adapter.plugin.debug.entity;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): one
 * request of the current page that an offline package served.
 */
public class OfflineDebugItem {
    public String url;
    public String packageHash;
    public String scope;
}
