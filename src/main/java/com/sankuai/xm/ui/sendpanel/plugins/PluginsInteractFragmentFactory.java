package com.sankuai.xm.ui.sendpanel.plugins;

import com.sankuai.xm.ui.BaseFragment;

/**
 * Builds one plugin fragment. In PluginsManager each tag is the name of its PluginType.
 */
public interface PluginsInteractFragmentFactory {
    public BaseFragment create();

    public String getTag();
}
