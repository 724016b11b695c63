/*
 * Removes roster rows for a list of uids. A null or empty list returns with no log; a missing
 * roster table logs an error and returns.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.ArrayList;

/**
 * DB批量删除好友关系。
 */
public class DBBatchDeleteBuddyTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private ArrayList<Long> mDels = null;

    /**
     * 构造函数
     */
    public DBBatchDeleteBuddyTask(UInfoMgr mgr, ArrayList<Long> dels) {
        mUInfoMgr = mgr;
        mDels = dels;
    }

    @Override
    public void run() {
        if (mDels == null || mDels.isEmpty())
            return;
        DBService.RosterTable table = DBService.getInstance().getRosterTable();
        if (table == null) {
            UInfoLog.error("DBBatchDeleteBuddyTask.run, table==null.");
            return;
        }

        // The whole list goes to one table call instead of one delete per uid.
        table.deleteRosterItems(mDels);
    }
}
