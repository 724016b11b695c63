/*
 * Writes a list of roster items into the roster table through DBService. It does nothing for a
 * null or empty list, or when no roster table is available.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;

import java.util.ArrayList;

/**
 * 向本地添加好友
 */
public class DBAddBuddyListTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private ArrayList<RosterItem> mBuddylist = null;

    /**
     * 构造函数
     */
    public DBAddBuddyListTask(UInfoMgr uinfoMgr, ArrayList<RosterItem> buddylist) {
        mUInfoMgr = uinfoMgr;
        mBuddylist = buddylist;
    }

    public void run() {
        if (mBuddylist == null || mBuddylist.isEmpty())
            return;
        DBService.RosterTable table = DBService.getInstance().getRosterTable();
        if (table != null) {
            // 标记所有字段均需写入
            for (RosterItem r : mBuddylist) {
                // The items are changed in place, so objects in the caller's list keep this flag
                // after the task runs.
                r.flag = 4095;
            }
            table.addRosters(mBuddylist);
        }
    }
}
