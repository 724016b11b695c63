package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Deletes the stored permits of one group.
 */
public class DBDeleteGrpPermitTask implements Runnable {
    private long mGid = 0;

    public DBDeleteGrpPermitTask(long gid) {
        mGid = gid;
    }

    @Override
    public void run() {
        DBService.GPermitTable table = DBService.getInstance().getGPermitTable();
        if (null != table) {
            table.deleteGPermits(mGid);
        }
    }
}
