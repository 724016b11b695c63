package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Takes a dissolved or left group out of the group list. Its info and member rows are handled by
 * their own tasks.
 */
public class DBRemoveGroupTask implements Runnable {
    private long mGid = 0;

    public DBRemoveGroupTask(long gid) {
        mGid = gid;
    }

    @Override
    public void run() {
        DBService.GListTable table = DBService.getInstance().getGListTable();
        if (null != table) {
            table.deleteGListItem(mGid);
        }
    }
}
