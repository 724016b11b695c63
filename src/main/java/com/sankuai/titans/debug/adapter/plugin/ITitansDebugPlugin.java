package com.sankuai.titans.debug.adapter.plugin;

import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.List;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * debug tool, which gives the container its debug plugins.
 */
public interface ITitansDebugPlugin {
    List<ITitansPlugin> getDebugPlugin(ITitansDebugPluginConfig config);
}
