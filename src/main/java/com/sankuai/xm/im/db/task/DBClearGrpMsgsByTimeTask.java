package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;

/**
 * Deletes the stored messages of a group older than the given message, the oldest of a full page
 * pulled again from the server.
 */
public class DBClearGrpMsgsByTimeTask implements Runnable {
    private MsgInfo mOldest = null;

    public DBClearGrpMsgsByTimeTask(MsgInfo oldest) {
        mOldest = oldest;
    }

    @Override
    public void run() {
        if (mOldest != null && DBService.getInstance().getGrpMsgTable() != null) {
            DBService.getInstance().getGrpMsgTable().removeGrpMsgsBefore(mOldest.slId, mOldest.sstamp);
        }
    }
}
