/*
 * Builds, stores and queues outgoing emotion messages described by a name, category and type, and
 * stores and announces incoming ones after a duplicate check on their UUID. The public
 * sendEmotion(PubMessage) throttles, converts the PubEmotionInfo body, hands the record to the
 * private sendEmotion(PubMsgInfo) overload and then records the send time. resendMessage enters
 * that private overload directly. The private overload posts a DBAddMsgTask, updates the chat list
 * and has sendMsg post a SendPubMsgTask, all through the PubMgr given to the constructor.
 */
package com.sankuai.xm.pub.switchs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubEmotionInfo;
import com.sankuai.xm.pub.PubEmotionInfo;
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

public class EmotionMsgSwitch implements MessageSwitch {
    /**
     * Static hook consulted by every PatchProxy.isSupport guard here; an installed patch for a
     * method runs through accessDispatch in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;

    public EmotionMsgSwitch(PubMgr mgr) {
        this.mPubMgr = mgr;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public int sendMessage(PubMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7677, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7677, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        // Delegates in full; the throttle and the send-time bookkeeping live in
        // sendEmotion(PubMessage).
        return sendEmotion(message);
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public int resendMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7678, new Class[]{PubMsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7678, new Class[]{PubMsgInfo.class}, Integer.TYPE)).intValue();
        }
        // Because msg is a PubMsgInfo, this call binds to the private overload, so a resend gets a
        // fresh sstamp but skips the throttle and does not update the last-send time.
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        sendEmotion(msg);
        return 0;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onRecMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7679, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7679, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // Duplicates are found by msgUuid in the local table; a known message is acked again with
        // its sender as peer and then dropped without storing, updating the chat list or
        // notifying.
        PubMsgInfo temp = DBService.getInstance().getMsgTable().getMsg(msg.msgUuid);
        if (temp != null) {
            this.mPubMgr.ackOnePubMsgOrSync(msg.msgId, msg.sender, msg.category);
            PubLog.log("EmotionMsgSwitch.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        msg.fileStatus = 14;
        msg.flag = 4095;
        // The table write runs as a PubWorker task, while the chat-list update and listener
        // notification happen on the calling thread right after posting.
        DBAddMsgTask task = new DBAddMsgTask(this, msg);
        PubWorker.getInstance().post(task);
        this.mPubMgr.updateChatList(msg);
        this.mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onAckMessage(long msgid, long peerUid, int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7680, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7680, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.mPubMgr.ackOnePubMsgOrSync(msgid, peerUid, category);
        }
    }

    /**
     * Returns 4 when throttled, otherwise 0 after the record is stored and its send task posted; 0
     * says nothing about server delivery.
     */
    public int sendEmotion(PubMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7681, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7681, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        long curTimeMillis = System.currentTimeMillis();
        if (this.mPubMgr.isSendFrequency(curTimeMillis)) {
            // sending too frequently
            return 4;
        }
        // The body is cast unchecked, so a body of another type throws ClassCastException before
        // anything is stored.
        PubMsgInfo msg = createEmotionMsgInfo((PubEmotionInfo) message.body);
        msg.pubUid = message.pubUid;
        msg.peerUid = message.peerUid;
        msg.category = message.category;
        msg.extension = message.extension;
        sendEmotion(msg);
        // The same curTimeMillis that passed the throttle is recorded, and only after the tasks
        // are posted; a throttled call returns earlier and leaves it unchanged.
        this.mPubMgr.setLastSendTs(curTimeMillis);
        return 0;
    }

    private void sendEmotion(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7682, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7682, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // The record is stored and shown in the chat list before the packet task is posted, for
        // first sends and resends alike.
        msg.msgStatus = 3;
        msg.fileStatus = 4;
        msg.flag = 4095;
        DBAddMsgTask dbTask = new DBAddMsgTask(this.mPubMgr, msg, true);
        PubWorker.getInstance().post(dbTask);
        this.mPubMgr.updateChatList(msg);
        // The payload is rebuilt from the record, with content_reserve1 going back to category,
        // content_reserve2 to type and content to name, mirroring createEmotionMsgInfo so stored
        // records resend with the same body.
        PPubEmotionInfo info = new PPubEmotionInfo();
        info.setAppId(LoginMyInfo.getInstance().getAppId());
        info.category = msg.content_reserve1;
        info.type = msg.content_reserve2;
        info.name = msg.content;
        sendMsg(msg, info.marshall());
    }

    private void sendMsg(PubMsgInfo msg, byte[] content) {
        if (PatchProxy.isSupport(new Object[]{msg, content}, this, changeQuickRedirect, false, 7683, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, content}, this, changeQuickRedirect, false, 7683, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE);
            return;
        }
        PubSendPacketInfo sendPacketInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msg);
        SendPubMsgTask sendTask = new SendPubMsgTask(this.mPubMgr, sendPacketInfo, content);
        PubWorker.getInstance().post(sendTask);
    }

    private PubMsgInfo createEmotionMsgInfo(PubEmotionInfo emotionInfo) {
        if (PatchProxy.isSupport(new Object[]{emotionInfo}, this, changeQuickRedirect, false, 7684, new Class[]{PubEmotionInfo.class}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{emotionInfo}, this, changeQuickRedirect, false, 7684, new Class[]{PubEmotionInfo.class}, PubMsgInfo.class);
        }
        PubMsgInfo msg = new PubMsgInfo();
        msg.msgtype = 11;
        // The sender uid comes from PubMgr.getMyUid while the nick comes from LoginMyInfo;
        // category, pubUid, peerUid and extension are set later by the caller.
        msg.sender = this.mPubMgr.getMyUid();
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = this.mPubMgr.getMsgUUID();
        msg.dir = 0;
        msg.content = emotionInfo.name;
        msg.content_reserve1 = emotionInfo.category;
        msg.content_reserve2 = emotionInfo.type;
        return msg;
    }
}
