package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Empties the group list, for a server list that came back empty.
 */
public class DBDeleteGrpListTask implements Runnable {

    public DBDeleteGrpListTask() {
    }

    @Override
    public void run() {
        DBService.GListTable table = DBService.getInstance().getGListTable();
        if (null != table) {
            table.clearGList();
        }
    }
}
