/*
 * Clears all local buddy list rows through the roster table whenever DBService provides one.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.db.DBService;

/**
 * 清空本地好友列表。
 */

public class DBDeleteRosterListTask implements Runnable {

    public DBDeleteRosterListTask() {
    }

    @Override
    public void run() {
        if (DBService.getInstance().getRosterTable() != null) {
            DBService.getInstance().getRosterTable().cleanLocalBuddyList();
        }
    }
}
