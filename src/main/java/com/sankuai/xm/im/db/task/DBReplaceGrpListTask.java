package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.db.DBService;

import java.util.ArrayList;

/**
 * Replaces the whole group list with the one the server sent.
 */
public class DBReplaceGrpListTask implements Runnable {
    private ArrayList<GListItem> mGroups = null;

    public DBReplaceGrpListTask(ArrayList<GListItem> groups) {
        mGroups = groups;
    }

    @Override
    public void run() {
        DBService.GListTable table = DBService.getInstance().getGListTable();
        if (null != table && null != mGroups) {
            table.replaceGList(mGroups);
        }
    }
}
