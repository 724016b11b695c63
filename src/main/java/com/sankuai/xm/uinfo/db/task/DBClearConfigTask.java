/*
 * Empties the local config table, then saves the given version string under uconf_version in
 * shared preferences.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.USharedPreference;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.util.UInfoLog;

/**
 * 清除本地config。
 */

public class DBClearConfigTask implements Runnable {
    private String mVersion = null;

    public DBClearConfigTask(String version) {
        mVersion = version;
    }

    @Override
    public void run() {
        UInfoLog.log("DBClearConfigTask.run");
        DBService.UConfigTable table = DBService.getInstance().getUConfigTable();
        // Without a table, neither the clear nor the version save happens.
        if (table == null)
            return;
        table.removeAllConfig();
        // 保存配置版本号
        USharedPreference.apply(USharedPreference.getInstance().putString("uconf_version", mVersion));
    }
}
