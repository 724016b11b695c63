/*
 * Handles public-account multi-link messages along the same path as single links. A
 * PubMultiLinkInfo's content and item count are copied into a PubMsgInfo (the count in
 * reserve32_1), which is queued for storage and added to the chat list before a PPubMultiLinkInfo
 * packet is posted for sending. Received messages are deduplicated by UUID, then stored and
 * reported. Only sendMultiLink(PubMessage) applies the PubMgr rate limit and records the send
 * time; resends bypass both.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubMultiLinkInfo;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubMultiLinkInfo;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

/**
 * 订阅号多图文消息的Handler
 *
 */
public class MultiLinkMsgSwitch implements MessageSwitch {
    private PubMgr mPubMgr = null;

    public MultiLinkMsgSwitch (PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    public int sendMessage(PubMessage msg) {
        return sendMultiLink(msg);
    }

    public int resendMessage(PubMsgInfo msgInfo) {
        // Resends keep the stored content and count, get a new server stamp, skip throttling and
        // always report 0.
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendMultiLink(msgInfo);
        return 0;
    }

    public void onRecMessage(PubMsgInfo msgInfo) {
        // 去重
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("MultiLinkMsgSwitch.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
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

    public int sendMultiLink(final PubMessage pubMessage) {
        long curTime = System.currentTimeMillis();
        // Rate check runs first; a throttled call returns 4 and builds nothing.
        if (mPubMgr.isSendFrequency(curTime)) {
            return 4;
        }

        // Throws ClassCastException unless the body is a PubMultiLinkInfo.
        PubMultiLinkInfo multiLinkInfo = (PubMultiLinkInfo)pubMessage.body;
        final PubMsgInfo msgInfo = createMultiLinkMsg(multiLinkInfo);
        msgInfo.category = pubMessage.category;
        msgInfo.pubUid = pubMessage.pubUid;
        msgInfo.peerUid =pubMessage.peerUid;
        msgInfo.extension = pubMessage.extension;
        sendMultiLink(msgInfo);
        mPubMgr.setLastSendTs(curTime);
        return 0;
    }

    private void sendMultiLink(final PubMsgInfo msgInfo) {
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = 4095;
        // Storage and chat-list update are queued before the network send task.
        PubWorker.getInstance().post(new DBAddMsgTask(mPubMgr, msgInfo, true));
        mPubMgr.updateChatList(msgInfo);

        PPubMultiLinkInfo pPubMultiLinkInfo = new PPubMultiLinkInfo();
        pPubMultiLinkInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        // The count is kept as an int in reserve32_1 and narrowed to short here, so only counts up
        // to 32767 keep their value.
        pPubMultiLinkInfo.num = (short)msgInfo.reserve32_1;
        pPubMultiLinkInfo.content = msgInfo.content;

        byte[] content = pPubMultiLinkInfo.marshall();
        PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msgInfo);
        PubWorker.getInstance().post(new SendPubMsgTask(mPubMgr, packetInfo, content));
    }

    private PubMsgInfo createMultiLinkMsg(PubMultiLinkInfo multiLinkInfo) {
        PubMsgInfo msgInfo = new PubMsgInfo();
        msgInfo.msgtype = 7;
        msgInfo.sender = mPubMgr.getMyUid();
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mPubMgr.getMsgUUID();
        msgInfo.dir = 0;
        msgInfo.content = multiLinkInfo.content;
        // Stored in reserve32_1 so a resend can rebuild the packet from the stored message alone.
        msgInfo.reserve32_1 = multiLinkInfo.num;
        return msgInfo;
    }
}
