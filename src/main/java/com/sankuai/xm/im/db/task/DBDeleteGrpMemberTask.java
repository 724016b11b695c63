package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;

/**
 * Deletes the member rows of the given uids in one group. A null or empty list does nothing.
 */
public class DBDeleteGrpMemberTask implements Runnable {
    private long mGid = 0;
    private ArrayList<Long> mUids = null;

    public DBDeleteGrpMemberTask(long gid, ArrayList<Long> uids) {
        mGid = gid;
        mUids = uids;
    }

    @Override
    public void run() {
        if (mUids == null || mUids.isEmpty()) {
            return;
        }
        DBService.GMemberTable table = DBService.getInstance().getGMemberTable();
        if (null != table) {
            table.delMembers(mGid, mUids);
        }
    }
}
