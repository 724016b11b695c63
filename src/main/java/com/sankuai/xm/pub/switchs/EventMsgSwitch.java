/*
 * Builds and records outgoing event messages made of a text and a type, and stores and announces
 * incoming ones after a duplicate check on their UUID. The public sendEvent(PubMessage) throttles,
 * converts the PubEventInfo body, passes the record to the private sendEvent(PubMsgInfo) overload
 * and then records the send time. resendMessage enters that private overload directly. The private
 * overload sets the status fields, posts a DBAddMsgTask to the PubWorker singleton and updates the
 * chat list through the PubMgr given to the constructor.
 */
package com.sankuai.xm.pub.switchs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.pub.PubEventInfo;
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

public class EventMsgSwitch implements MessageSwitch {
    /**
     * Static hook consulted by every PatchProxy.isSupport guard in this class; when a patch is
     * installed, accessDispatch runs it instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;

    public EventMsgSwitch(PubMgr mgr) {
        this.mPubMgr = mgr;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public int sendMessage(PubMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7685, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7685, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        // Delegates in full; throttling and the last-send timestamp are handled in
        // sendEvent(PubMessage).
        return sendEvent(message);
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public int resendMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7686, new Class[]{PubMsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7686, new Class[]{PubMsgInfo.class}, Integer.TYPE)).intValue();
        }
        // msg is a PubMsgInfo, so this binds to the private overload: the record gets a fresh
        // sstamp, and the throttle and setLastSendTs are both skipped.
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        sendEvent(msg);
        return 0;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onRecMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7687, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7687, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // A message whose msgUuid is already in the local table is acked again with its sender as
        // peer and then dropped, so repeated deliveries are not stored or announced twice.
        PubMsgInfo temp = DBService.getInstance().getMsgTable().getMsg(msg.msgUuid);
        if (temp != null) {
            this.mPubMgr.ackOnePubMsgOrSync(msg.msgId, msg.sender, msg.category);
            PubLog.log("EventMsgSwitch.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        msg.fileStatus = 14;
        msg.flag = 4095;
        // Only the table write is deferred to PubWorker; the chat list and listeners are updated
        // on the calling thread right after posting.
        DBAddMsgTask task = new DBAddMsgTask(this, msg);
        PubWorker.getInstance().post(task);
        this.mPubMgr.updateChatList(msg);
        this.mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onAckMessage(long msgid, long peerUid, int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7688, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7688, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.mPubMgr.ackOnePubMsgOrSync(msgid, peerUid, category);
        }
    }

    /**
     * Returns 4 when throttled, otherwise 0 once the record has been handed to the private
     * overload.
     */
    public int sendEvent(PubMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7689, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7689, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        long curTimeMillis = System.currentTimeMillis();
        if (this.mPubMgr.isSendFrequency(curTimeMillis)) {
            // sending too frequently
            return 4;
        }
        // The body is cast unchecked, so a body that is not a PubEventInfo throws
        // ClassCastException here.
        PubMsgInfo msg = createEventMsgInfo((PubEventInfo) message.body);
        msg.peerUid = message.peerUid;
        msg.pubUid = message.pubUid;
        msg.category = message.category;
        msg.extension = message.extension;
        sendEvent(msg);
        // Records the same time that passed the throttle, after the record is posted; a throttled
        // call returns earlier and does not touch it.
        this.mPubMgr.setLastSendTs(curTimeMillis);
        return 0;
    }

    private void sendEvent(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7690, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7690, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // Outgoing events get msgStatus 5, where the custom and emotion switches use 3; fileStatus
        // 4 and flag 4095 match theirs.
        msg.msgStatus = 5;
        msg.fileStatus = 4;
        msg.flag = 4095;
        // The record is written through a worker task, while the chat list is updated on the
        // calling thread right after posting.
        DBAddMsgTask dbTask = new DBAddMsgTask(this.mPubMgr, msg, true);
        PubWorker.getInstance().post(dbTask);
        this.mPubMgr.updateChatList(msg);
    }

    private void sendMsg(PubMsgInfo msg, byte[] content) {
        if (PatchProxy.isSupport(new Object[]{msg, content}, this, changeQuickRedirect, false, 7691, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, content}, this, changeQuickRedirect, false, 7691, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE);
            return;
        }
        PubSendPacketInfo sendPacketInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msg);
        SendPubMsgTask sendTask = new SendPubMsgTask(this.mPubMgr, sendPacketInfo, content);
        PubWorker.getInstance().post(sendTask);
    }

    private PubMsgInfo createEventMsgInfo(PubEventInfo eventInfo) {
        if (PatchProxy.isSupport(new Object[]{eventInfo}, this, changeQuickRedirect, false, 7692, new Class[]{PubEventInfo.class}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{eventInfo}, this, changeQuickRedirect, false, 7692, new Class[]{PubEventInfo.class}, PubMsgInfo.class);
        }
        // The event text becomes content and its type becomes content_reserve1; the sender uid
        // comes from PubMgr.getMyUid and the nick from LoginMyInfo, while routing fields are left
        // for the caller.
        PubMsgInfo msg = new PubMsgInfo();
        msg.msgtype = 12;
        msg.sender = this.mPubMgr.getMyUid();
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = this.mPubMgr.getMsgUUID();
        msg.dir = 0;
        msg.content = eventInfo.text;
        msg.content_reserve1 = eventInfo.type;
        return msg;
    }
}
