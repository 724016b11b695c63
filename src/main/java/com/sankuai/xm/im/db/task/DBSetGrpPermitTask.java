package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

import java.util.HashMap;

/**
 * Stores the permits of one group as the server reported or accepted them.
 */
public class DBSetGrpPermitTask implements Runnable {
    private long mGid = 0;
    private HashMap<String, Boolean> mPermits = null;

    public DBSetGrpPermitTask(long gid, HashMap<String, Boolean> permits) {
        mGid = gid;
        mPermits = permits;
    }

    @Override
    public void run() {
        DBService.GPermitTable table = DBService.getInstance().getGPermitTable();
        if (null != table && null != mPermits) {
            table.setGPermits(mGid, mPermits);
        }
    }
}
