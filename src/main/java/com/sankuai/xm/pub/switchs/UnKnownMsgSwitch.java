/*
 * Handles received messages of a type with no dedicated handler: it stores each new one, updates
 * the chat list and notifies listeners, and only acknowledges duplicates. It sends nothing, so
 * sendMessage and resendMessage return 0 without doing any work.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.protobase.ProtoWorker;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;

public class UnKnownMsgSwitch implements MessageSwitch {

    private PubMgr mPubMgr = null;

    public UnKnownMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    @Override
    public int sendMessage(PubMessage pubMessage) {
        return 0;
    }

    @Override
    public int resendMessage(PubMsgInfo msgInfo) {
        return 0;
    }

    @Override
    public void onRecMessage(PubMsgInfo msgInfo){
        // A message already stored under this uuid is only acknowledged, so a redelivered message
        // is not inserted or announced twice.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null){
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("UnKnownMsgHandler.onRecvMessage, duplicate msg" + ", uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }

        // Status and flag are set before the insert task is queued, so the stored row carries
        // them.
        msgInfo.fileStatus = 14;
        msgInfo.flag = 4095;
        DBAddMsgTask task = new DBAddMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(task);

        mPubMgr.updateChatList(msgInfo);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(long msgId, long peerUid, int category){
        mPubMgr.ackOnePubMsgOrSync(msgId, peerUid, category);
    }
}
