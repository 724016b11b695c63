/*
 * Adds one read-sync record to its table, and does nothing when the item or the table is null.
 */
package com.sankuai.xm.pub.db.task;

import com.sankuai.xm.pub.data.PubSyncReadItem;
import com.sankuai.xm.pub.db.DBService;

public class DBAddSyncReadTask implements Runnable{
    private PubSyncReadItem mItem = null;

    public DBAddSyncReadTask(PubSyncReadItem item) {
        mItem = item;
    }

    @Override
    public void run() {
        if(mItem != null && DBService.getInstance().getPubSyncReadTable() != null) {
            DBService.getInstance().getPubSyncReadTable().addSyncItem(mItem);
        }
    }
}
