package com.sankuai.xm.imui.common.panel.plugin;

import com.sankuai.xm.imui.common.entity.Menu;

/**
 * A send panel plugin that shows the public account's menu.
 */
public interface IMenuPlugin extends IPlugin {

    /** The menu to show (may fill in later, as it is fetched). */
    Menu getMenus();
}
