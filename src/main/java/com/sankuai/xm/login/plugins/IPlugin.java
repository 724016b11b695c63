/*
 * Plugins identify their kind through getType; the three PLUGIN_ constants define type codes 0 to
 * 2.
 */
package com.sankuai.xm.login.plugins;

public interface IPlugin {
    public static final int PLUGIN_CORP = 2;
    public static final int PLUGIN_STAMP = 1;
    public static final int PLUGIN_TOKEN = 0;

    int getType();
}
