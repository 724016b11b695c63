package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.db.DBService;

/**
 * Puts a group we have just created into the group list, joined now. Like DBAddGrpListTask, the
 * entry has type 1 (really in the group).
 */
public class DBCreateGroupTask implements Runnable {
    private long mGid = 0;

    public DBCreateGroupTask(long gid) {
        mGid = gid;
    }

    @Override
    public void run() {
        DBService.GListTable table = DBService.getInstance().getGListTable();
        if (null == table) {
            return;
        }
        GListItem item = new GListItem();
        item.gid = mGid;
        item.jts = System.currentTimeMillis();
        item.type = 1;
        table.addGListItem(item);
    }
}
