/*
 * Deletes one roster entry, notifies UInfoMgr with code 0 and the uid, and then runs an optional
 * callback.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;

/**
 * 从本地删除好友，并通知上层，完成后执行回调。
 */
public class DBDeleteBuddyTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private long mUid;
    private Runnable mRunnable;

    /**
     * 构造函数
     */
    public DBDeleteBuddyTask(UInfoMgr uinfoMgr, long uid, Runnable runnable) {
        mUInfoMgr = uinfoMgr;
        mUid = uid;
        mRunnable = runnable;
    }

    public void run() {
        if (mUid == 0)
            return;

        DBService.RosterTable table = DBService.getInstance().getRosterTable();
        if (table != null)
            table.deleteRosterItem(mUid);
        // The notice and callback still happen when the roster table is missing. Only uid 0 skips
        // them, and mUInfoMgr must be non-null here.
        mUInfoMgr.notifyDeleteBuddy(0, mUid);
        if (mRunnable != null)
            mRunnable.run();
    }
}
