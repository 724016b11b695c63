/*
 * Trims the uinfo table with clearOldDatas only when its row count is above 1000; a table of
 * exactly 1000 rows is left as is.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.db.DBService;

/**
 * 用户信息超过1000条时清理旧数据。
 */
public class DBClearOldDataTask implements Runnable {
    @Override
    public void run() {
        DBService.UInfoTable table = DBService.getInstance().getUInfoTable();
        if (table != null && table.getDataCount() > 1000) {
            table.clearOldDatas();
        }
    }
}
