/*
 * Adds one roster entry holding only a uid and a status, then runs an optional callback. A uid of
 * 0 or a missing roster table ends the task early, and then the callback is not run.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.util.UInfoLog;

/**
 * 向本地添加一个好友，完成后执行回调。
 */
public class DBAddBuddyTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private long mUid;
    private RosterItem.RosterStatus mStatus;
    private Runnable mRunnable;

    /**
     * 构造函数
     */
    public DBAddBuddyTask(UInfoMgr uinfoMgr, long uid, RosterItem.RosterStatus status,
            Runnable runnable) {
        mUInfoMgr = uinfoMgr;
        mUid = uid;
        mStatus = status;
        mRunnable = runnable;
    }

    public void run() {
        if (mUid == 0)
            return;

        DBService.RosterTable table = DBService.getInstance().getRosterTable();
        if (table == null) {
            UInfoLog.error(
                    "DBAddBuddyTask.run, table==null.");
            return;
        }

        // Only uid and status are set; every other field of the new item keeps its default value.
        RosterItem item = new RosterItem();
        item.uid = mUid;
        item.status = mStatus;
        table.addRosterItem(item);

        // This is reached only after the write, so a callback can rely on the entry having been
        // submitted.
        if (mRunnable != null)
            mRunnable.run();
    }
}
