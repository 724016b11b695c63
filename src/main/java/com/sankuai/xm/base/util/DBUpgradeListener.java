package com.sankuai.xm.base.util;

/**
 * Told when a module's database ("im", "pub", "uinfo") starts and ends an upgrade, e.g. to show
 * progress while it runs.
 */
public interface DBUpgradeListener {

    void onDBUpgradeBegin(String module);

    void onDBUpgradeEnd(String module);
}
