/*
 * Stores the given extend string as the current user's extend info, then reports the removed key
 * to UInfoMgr with code 0. A null manager ends the task silently.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.UInfoTable;

public class DBRemoveMyExtendInfoTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private String mKey = null;
    private String mExtendInfo = null;

    public DBRemoveMyExtendInfoTask(UInfoMgr uinfoMgr, String key, String extend) {
        mUInfoMgr = uinfoMgr;
        mExtendInfo = extend;
        mKey = key;
    }

    @Override
    public void run() {
        if (mUInfoMgr == null) {
            return;
        }

        // A null extend string skips the database write, but the removal is still reported.
        if (mExtendInfo != null) {
            UInfoTable uInfoTable = DBService.getInstance().getUInfoTable();
            if (uInfoTable != null) {
                uInfoTable.updateExtendInfo(mUInfoMgr.getMyUid(), mExtendInfo);
            }
        }
        mUInfoMgr.notifyRemoveMyExtendInfo(0, mKey);
    }
}
