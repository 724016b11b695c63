package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;

/**
 * Deletes the stored messages of a one-to-one chat older than the given message, the oldest of a
 * full page pulled again from the server.
 */
public class DBClearMsgsByTimeTask implements Runnable {
    private MsgInfo mOldest = null;

    public DBClearMsgsByTimeTask(MsgInfo oldest) {
        mOldest = oldest;
    }

    @Override
    public void run() {
        if (mOldest != null && DBService.getInstance().getMsgTable() != null) {
            DBService.getInstance().getMsgTable().removeMsgsBefore(mOldest.slId, mOldest.peerAppid, mOldest.sstamp);
        }
    }
}
