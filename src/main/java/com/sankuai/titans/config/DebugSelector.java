package com.sankuai.titans.config;

/**
 * Plain stand-in for the Titans web-container SDK (the maker's own, not served): one debug script
 * entry of the "webview" config.
 */
public class DebugSelector {
    public String label;
    public String labelId;
    public String script;
}
