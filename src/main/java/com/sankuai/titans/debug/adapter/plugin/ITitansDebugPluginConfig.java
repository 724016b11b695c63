package com.sankuai.titans.debug.adapter.plugin;

import java.util.List;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): what
 * the host app hands the debug plugins.
 */
public interface ITitansDebugPluginConfig {
    String getUUID();

    String getProxyUrl();

    boolean bitmapMonitorEnable();

    List<JsInjectEntity> getDebugInjectList();
}
