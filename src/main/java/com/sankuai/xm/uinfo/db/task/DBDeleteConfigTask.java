/*
 * Removes a config row matching key1 and key2 from the local table only, then reports the result
 * to UInfoMgr with code 0.
 */
package com.sankuai.xm.uinfo.db.task;

import android.text.TextUtils;

import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;

/**
 * 删除本地的配置，并通知上层。只是本地，不需要通知服务端。
 */

public class DBDeleteConfigTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private String mKey1;
    private String mKey2;

    /**
     * 构造函数
     */
    public DBDeleteConfigTask(UInfoMgr mgr, String key1, String key2) {
        mUInfoMgr = mgr;
        mKey1 = key1;
        mKey2 = key2;
    }

    public void run() {
        // An empty key1 skips the delete, but the notice below is still sent with the same keys,
        // as long as mUInfoMgr is set.
        if (mUInfoMgr != null && !TextUtils.isEmpty(mKey1)) {
            DBService.UConfigTable table = DBService.getInstance().getUConfigTable();
            if (table != null)
                table.removeConfig(mKey1, mKey2);
        }

        if (mUInfoMgr != null)
            mUInfoMgr.notifyDeleteConfigRes(0, mKey1, mKey2);
    }
}
