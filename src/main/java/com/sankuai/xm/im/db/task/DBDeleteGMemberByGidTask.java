package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Deletes every member row of one group.
 */
public class DBDeleteGMemberByGidTask implements Runnable {
    private long mGid = 0;

    public DBDeleteGMemberByGidTask(long gid) {
        mGid = gid;
    }

    @Override
    public void run() {
        DBService.GMemberTable table = DBService.getInstance().getGMemberTable();
        if (null != table) {
            table.delMembers(mGid);
        }
    }
}
