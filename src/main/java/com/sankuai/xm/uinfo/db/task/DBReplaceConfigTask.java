/*
 * Replaces the stored config rows, reports the full table back to UInfoMgr, then saves the config
 * version in shared preferences. A null list or a missing config table skips all three steps.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.USharedPreference;
import com.sankuai.xm.uinfo.db.DBService;

import java.util.ArrayList;

public class DBReplaceConfigTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private ArrayList<UConfigItem> mConfigs = null;
    private String mVersion = null;

    public DBReplaceConfigTask(UInfoMgr uinfoMgr, String version, ArrayList<UConfigItem> configs) {
        mUInfoMgr = uinfoMgr;
        mConfigs = configs;
        mVersion = version;
    }

    @Override
    public void run() {
        if (mConfigs == null) {
            return;
        }
        if (DBService.getInstance().getUConfigTable() == null) {
            return;
        }

        DBService.getInstance().getUConfigTable().replaceConfig(mConfigs);

        // Re-reads every row rather than echoing mConfigs, so the callback shows the table as it
        // is after the replace.
        ArrayList<UConfigItem> configs = DBService.getInstance().getUConfigTable().getAllConfigs();
        mUInfoMgr.notifyQueryConfigRes(0, configs);
        // The version is saved only after the replace, so a task that stopped early leaves the old
        // version in place.
        USharedPreference.apply(USharedPreference.getInstance().putString("uconf_version", mVersion));
    }

}
