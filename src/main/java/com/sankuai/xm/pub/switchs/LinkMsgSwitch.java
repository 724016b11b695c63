/*
 * Handles public-account link messages. Sending turns a PubLinkInfo into a PubMsgInfo, queues it
 * for storage, updates the chat list, then marshals a PPubLinkInfo and posts the send task on
 * PubWorker. Receiving drops UUIDs already stored, and otherwise stores the message and notifies
 * listeners. The public sendLink applies the PubMgr rate check and records the send time, while
 * resendMessage goes straight to the private sendLink with a fresh sstamp.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubLinkInfo;
import com.sankuai.xm.pub.PubLinkInfo;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

/**
 * 订阅号链接消息的Handler
 *
 */
public class LinkMsgSwitch implements MessageSwitch {
    private PubMgr mPubMgr;

    public LinkMsgSwitch (PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    public int sendMessage(PubMessage msg) {
        return sendLink(msg);
    }

    public int resendMessage(PubMsgInfo msgInfo) {
        // Only the server stamp is refreshed here; the rate check and setLastSendTs are skipped,
        // and the result is always 0.
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendLink(msgInfo);
        return 0;
    }

    public void onRecMessage(PubMsgInfo msgInfo) {
        // 去重
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("LinkMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }

        msgInfo.fileStatus = 14;
        msgInfo.flag = 4095;
        PubWorker.getInstance().post(new DBAddMsgTask(this, msgInfo));
        mPubMgr.updateChatList(msgInfo);

        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    public void onAckMessage(long msgId, long pubUid, int category) {
        mPubMgr.ackOnePubMsgOrSync(msgId, pubUid, category);
    }

    public int sendLink(final PubMessage pubMessage) {
        long curTime = System.currentTimeMillis();
        // Checked before the body is cast, so a throttled call returns 4 without touching the
        // message; curTime is reused below as the last send time.
        if (mPubMgr.isSendFrequency(curTime)) {
            return 4;
        }

        // Throws ClassCastException unless the message body is a PubLinkInfo.
        PubLinkInfo pubLinkInfo = (PubLinkInfo)pubMessage.body;
        final PubMsgInfo msgInfo = createLinkInfo(pubLinkInfo);
        msgInfo.pubUid = pubMessage.pubUid;
        msgInfo.peerUid = pubMessage.peerUid;
        msgInfo.category = pubMessage.category;
        msgInfo.extension = pubMessage.extension;

        sendLink(msgInfo);
        mPubMgr.setLastSendTs(curTime);

        return 0;
    }

    private void sendLink(final PubMsgInfo msgInfo) {
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = 4095;
        // The store task is queued ahead of the send task, so the outgoing message is recorded
        // locally before sending is scheduled.
        PubWorker.getInstance().post(new DBAddMsgTask(mPubMgr, msgInfo, true));
        mPubMgr.updateChatList(msgInfo);

        PPubLinkInfo pPubLinkInfo = new PPubLinkInfo();
        pPubLinkInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        // Reverses the mapping made in createLinkInfo (title, image and description in
        // content_reserve1 to 3, link in content), so a stored message that is resent yields the
        // same packet.
        pPubLinkInfo.title = msgInfo.content_reserve1;
        pPubLinkInfo.image = msgInfo.content_reserve2;
        pPubLinkInfo.content = msgInfo.content_reserve3;
        pPubLinkInfo.link = msgInfo.content;

        byte[] content = pPubLinkInfo.marshall();
        PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        PubWorker.getInstance().post(new SendPubMsgTask(mPubMgr, packetInfo, content));
    }

    private PubMsgInfo createLinkInfo(PubLinkInfo pubLinkInfo) {
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.msgtype = 6;
        msgInfo.sender = mPubMgr.getMyUid();
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mPubMgr.getMsgUUID();
        msgInfo.dir = 0;
        msgInfo.content = pubLinkInfo.link;

        msgInfo.content_reserve1 = pubLinkInfo.title;
        msgInfo.content_reserve2 = pubLinkInfo.image;
        msgInfo.content_reserve3 = pubLinkInfo.content;
        return msgInfo;
    }
}
