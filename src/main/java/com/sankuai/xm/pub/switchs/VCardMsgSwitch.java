/*
 * Sends and receives contact-card messages. A send builds a PubMsgInfo whose reserve fields hold
 * the card, stores it and moves it up the chat list. It then rebuilds a PPubVCardInfo from those
 * same fields and queues the marshalled bytes for sending on PubWorker. A resend reuses the stored
 * message with a fresh server stamp. Received cards are deduplicated by uuid, then stored and
 * announced, and acks go straight to PubMgr.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubVCardInfo;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMessage;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubMsgHelper;
import com.sankuai.xm.pub.PubVCardInfo;
import com.sankuai.xm.pub.PubWorker;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.data.PubSendPacketInfo;
import com.sankuai.xm.pub.db.DBService;
import com.sankuai.xm.pub.db.task.DBAddMsgTask;
import com.sankuai.xm.pub.task.SendPubMsgTask;

public class VCardMsgSwitch implements MessageSwitch {

    private PubMgr mPubMgr = null;

    public VCardMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    @Override
    public int sendMessage(PubMessage pubMessage) {
        return sendVCard(pubMessage);
    }

    @Override
    public int resendMessage(PubMsgInfo msgInfo) {
        // Only the stamp is refreshed; the uuid and card fields stay as stored, so
        // sendVCardDefault rebuilds the same payload.
        msgInfo.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendVCardDefault(msgInfo);
        return 0;
    }

    @Override
    public void onRecMessage(PubMsgInfo msgInfo){
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null){
            mPubMgr.ackOnePubMsgOrSync(msgInfo.msgId, msgInfo.sender, msgInfo.category);
            PubLog.log("VCardMsgSwitch.onRecvMessage, duplicate msg" + ", uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }

        msgInfo.fileStatus = 14;
        msgInfo.flag = 4095;
        DBAddMsgTask task = new DBAddMsgTask(this, msgInfo);
        PubWorker.getInstance().post(task);

        mPubMgr.updateChatList(msgInfo);
        mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(long msgId, long peerUid, int category){
        mPubMgr.ackOnePubMsgOrSync(msgId, peerUid, category);
    }

    public int sendVCard(PubMessage pubMessage){
        long now = System.currentTimeMillis();
        // A send made too soon after the last one returns 4 and builds nothing; the last-send time
        // is updated only after a message is dispatched.
        if (mPubMgr.isSendFrequency(now)){
            return 4;
        }
        // The body is cast without a check, so callers must pass a PubVCardInfo to this switch.
        PubMsgInfo msg = createVCardMsg((PubVCardInfo)pubMessage.body);
        msg.pubUid = pubMessage.pubUid;
        msg.peerUid = pubMessage.peerUid;
        msg.category = pubMessage.category;
        msg.extension = pubMessage.extension;
        sendVCardDefault(msg);
        mPubMgr.setLastSendTs(now);
        return 0;
    }
    private void sendVCardDefault(PubMsgInfo msg){
        msg.flag = 4095;
        msg.msgStatus = 3;
        msg.fileStatus = 4;
        DBAddMsgTask task = new DBAddMsgTask(mPubMgr, msg, true);
        PubWorker.getInstance().post(task);
        //更新后重新排序
        mPubMgr.updateChatList(msg);

        // Card fields are read back from the reserve columns filled in createVCardMsg, so the two
        // mappings must stay in step; type and subtype are narrowed to short.
        PPubVCardInfo pvcard = new PPubVCardInfo();
        pvcard.uid = msg.reserve64_1;
        pvcard.name = msg.content_reserve1;
        pvcard.account = msg.content_reserve2;
        pvcard.type = (short)msg.reserve32_1;
        pvcard.subtype = (short)msg.reserve32_2;

        sendMsg(msg, pvcard.marshall());
    }
    private void sendMsg(PubMsgInfo pmi, byte[] content){
        PubSendPacketInfo spi = PubMsgHelper.pubMsgInfo2PacketInfo(pmi);
        SendPubMsgTask task = new SendPubMsgTask(mPubMgr, spi, content);
        PubWorker.getInstance().post(task);
    }

    /**
     * Builds an outgoing message from the current login: sender and nickname come from
     * LoginMyInfo, the uuid from PubMgr, dir is 0, and the card fields are packed into reserve
     * columns.
     */
    private PubMsgInfo createVCardMsg(PubVCardInfo info){
        PubMsgInfo msg = new PubMsgInfo();
        msg.msgtype = 10;
        msg.sender = LoginMyInfo.getInstance().getUid();
        msg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = mPubMgr.getMsgUUID();
        msg.dir = 0;

        msg.content_reserve1 = info.name;
        msg.content_reserve2 = info.account;
        msg.reserve64_1 = info.uid;
        msg.reserve32_1 = info.type;
        msg.reserve32_2 = info.subtype;
        return msg;
    }
}
