/*
 * Adds one config item to the config table and reports its keys and value to UInfoMgr with code 0.
 */
package com.sankuai.xm.uinfo.db.task;

import android.text.TextUtils;

import com.sankuai.xm.uinfo.UConfigItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;

public class DBSetConfigTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private UConfigItem mItem = null;

    public DBSetConfigTask(UInfoMgr uinfoMgr, UConfigItem item) {
        mUInfoMgr = uinfoMgr;
        mItem = item;
    }

    @Override
    public void run() {
        // mItem must not be null; a null or empty key1 skips both the write and the callback.
        if (mItem.key1 == null || TextUtils.isEmpty(mItem.key1)) {
            return;
        }
        if (DBService.getInstance().getUConfigTable() != null) {
            DBService.getInstance().getUConfigTable().addConfig(mItem);
        }
        // The callback runs even when the config table was missing.
        mUInfoMgr.notifySetConfigRes(0, mItem.key1, mItem.key2, mItem.value);
    }

}
