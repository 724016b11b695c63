package com.sankuai.titans.protocol.adaptor;

import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.List;
import java.util.Map;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * host app's plugins, in the order the container runs them.
 */
public interface IAppTitansPlugin {
    List<ITitansPlugin> getTopPlugins();

    Map<String, ITitansPlugin> getBusinessPlugins();

    List<ITitansPlugin> getTailPlugins();
}
