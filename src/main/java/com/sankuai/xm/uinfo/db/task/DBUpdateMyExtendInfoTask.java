/*
 * Stores a new extend string for the current user, then reports the changed fields map to UInfoMgr
 * with code 0. A null manager ends the task with no callback.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.UInfoTable;

import java.util.Map;

public class DBUpdateMyExtendInfoTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private String mExtendInfo = null;
    private Map<String, Object> mMap = null;

    public DBUpdateMyExtendInfoTask(UInfoMgr uinfoMgr, Map<String, Object> map, String extend) {
        mUInfoMgr = uinfoMgr;
        mExtendInfo = extend;
        mMap = map;
    }

    @Override
    public void run() {
        if (mUInfoMgr == null) {
            return;
        }

        // A null extend string, or a missing table, skips the write, but the map is still
        // reported.
        if (mExtendInfo != null) {
            UInfoTable uInfoTable = DBService.getInstance().getUInfoTable();
            if (uInfoTable != null) {
                uInfoTable.updateExtendInfo(mUInfoMgr.getMyUid(), mExtendInfo);
            }
        }

        mUInfoMgr.notifyUpdateMyExtendInfo(0, mMap);
    }
}
