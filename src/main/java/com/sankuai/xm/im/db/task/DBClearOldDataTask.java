package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Posted one minute after the database opens: drops single and group messages older than 90 days,
 * then trims the group info table when it holds more than 1000 rows.
 */
public class DBClearOldDataTask implements Runnable {
    @Override
    public void run() {
        DBService service = DBService.getInstance();
        if (service == null) {
            return;
        }
        service.getMsgTable().clearOldMsgs();
        service.getGrpMsgTable().clearOldMsgs();
        DBService.GInfoTable infoTable = service.getGInfoTable();
        if (infoTable != null && infoTable.getDataCount() > 1000) {
            infoTable.clearOldDatas();
        }
    }
}
