/*
 * Declares a factory contract that builds an AbstractPluginFragment and supplies a tag string.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

public interface PluginsInteractFragmentFactory {
    public AbstractPluginFragment create();

    public String getTag();
}
