package com.sankuai.titans.debug.adapter;

import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPlugin;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served). The
 * debug tool registers itself here in debug builds; callers get null when none is registered.
 */
public class TitansDebugManager {
    private static volatile ITitansDebugPlugin titansDebugPlugin;

    public static ITitansDebugPlugin getTitansDebugPlugin() {
        return titansDebugPlugin;
    }
}
