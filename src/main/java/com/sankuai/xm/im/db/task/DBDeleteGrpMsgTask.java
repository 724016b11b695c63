package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMMsgHelper;

/**
 * Deletes one group message by uuid, points its chat-list row at the newest message left (or
 * drops the row when none is left), and tells the listener.
 */
public class DBDeleteGrpMsgTask implements Runnable {
    private IMMgr mIMMgr = null;
    private String mUuid = null;

    public DBDeleteGrpMsgTask(IMMgr imMgr, String uuid) {
        mIMMgr = imMgr;
        mUuid = uuid;
    }

    @Override
    public void run() {
        int result = 1;
        DBService.GrpMsgTable table = DBService.getInstance().getGrpMsgTable();
        if (table != null) {
            MsgInfo delMsg = table.getGrpMsg(mUuid);
            table.removeGrpMsgByUuid(mUuid);
            result = 0;
            if (delMsg != null) {
                MsgInfo latest = table.getLatestGrpMsg(delMsg.slId);
                DBDeleteMsgTask.updateChatList(IMMsgHelper.getChatlistKey(delMsg.slId, delMsg.category, delMsg.peerAppid), latest);
            }
        }
        mIMMgr.getSDK().getListener().onDeleteGroupMessageRes(result, mUuid);
    }
}
