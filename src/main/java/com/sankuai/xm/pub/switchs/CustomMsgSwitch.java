/*
 * Builds, stores and queues outgoing custom messages carrying a template name, title, link, link
 * name and content, and stores and announces incoming ones after a duplicate check on their UUID.
 * sendMessage turns a PubCustomInfo body into a PubMsgInfo. Both it and resendMessage hand that
 * record to sendCustomDefault, which posts a DBAddMsgTask, updates the chat list and then has
 * sendMsg post a SendPubMsgTask to the PubWorker singleton. Rate limiting, timestamps, UUIDs, acks
 * and listener notification all go through the PubMgr given to the constructor.
 */
package com.sankuai.xm.pub.switchs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubCustomInfo;
import com.sankuai.xm.pub.PubCustomInfo;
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

public class CustomMsgSwitch implements MessageSwitch {
    /**
     * Static hook read by every PatchProxy.isSupport guard in this class; when a patch is
     * installed for a method, PatchProxy.accessDispatch runs it and its result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PubMgr mPubMgr = null;

    public CustomMsgSwitch(PubMgr mgr) {
        this.mPubMgr = mgr;
    }

    public PubMgr getIMMgr() {
        return mPubMgr;
    }

    /**
     * Returns 4 when throttled and 0 once the message has been stored and its send task posted; 0
     * does not mean the server has received it.
     */
    @Override
    public int sendMessage(PubMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7670, new Class[]{PubMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 7670, new Class[]{PubMessage.class}, Integer.TYPE)).intValue();
        }
        long curTimeMillis = System.currentTimeMillis();
        // The throttle is checked before anything is built, so a rejected call leaves nothing in
        // the database or chat list.
        if (this.mPubMgr.isSendFrequency(curTimeMillis)) {
            // sending too frequently
            return 4;
        }
        // The body is cast without a check, so a body that is not a PubCustomInfo throws
        // ClassCastException here.
        PubMsgInfo msg = createCustomMsgInfo((PubCustomInfo) message.body);
        // createCustomMsgInfo fills only sender-side fields, so the routing fields are copied from
        // the caller's message before sending.
        msg.category = message.category;
        msg.pubUid = message.pubUid;
        msg.peerUid = message.peerUid;
        msg.extension = message.extension;
        sendCustomDefault(msg);
        return 0;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public int resendMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7671, new Class[]{PubMsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7671, new Class[]{PubMsgInfo.class}, Integer.TYPE)).intValue();
        }
        // The resent record keeps its UUID and content but gets a fresh sstamp for the current
        // time; this path makes no frequency check.
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        sendCustomDefault(msg);
        return 0;
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onRecMessage(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7672, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7672, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        // Duplicates are found by msgUuid in the local message table; a hit is still acked through
        // ackOnePubMsgOrSync with the sender as peer, but it is not stored or announced again.
        PubMsgInfo temp = DBService.getInstance().getMsgTable().getMsg(msg.msgUuid);
        if (temp != null) {
            this.mPubMgr.ackOnePubMsgOrSync(msg.msgId, msg.sender, msg.category);
            PubLog.log("CustomMsgHandler.onRecMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        msg.fileStatus = 14;
        msg.flag = 4095;
        // Only the table write is posted to PubWorker; the chat list and listeners are updated on
        // the calling thread right after posting.
        DBAddMsgTask task = new DBAddMsgTask(this, msg);
        PubWorker.getInstance().post(task);
        this.mPubMgr.updateChatList(msg);
        this.mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override // com.sankuai.xm.pub.switchs.MessageSwitch
    public void onAckMessage(long msgid, long peerUid, int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7673, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgid), new Long(peerUid), new Integer(category)}, this, changeQuickRedirect, false, 7673, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.mPubMgr.ackOnePubMsgOrSync(msgid, peerUid, category);
        }
    }

    /**
     * Stores the record and updates the chat list before the send task is posted, so the chat list
     * already holds the outgoing message while the packet is still queued.
     */
    private void sendCustomDefault(PubMsgInfo msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7674, new Class[]{PubMsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 7674, new Class[]{PubMsgInfo.class}, Void.TYPE);
            return;
        }
        msg.msgStatus = 3;
        msg.fileStatus = 4;
        msg.flag = 4095;
        DBAddMsgTask dbTask = new DBAddMsgTask(this.mPubMgr, msg, true);
        PubWorker.getInstance().post(dbTask);
        this.mPubMgr.updateChatList(msg);
        // The payload is rebuilt from the stored fields, reversing createCustomMsgInfo's mapping
        // (content_reserve1 to templateName, content_reserve2 to contentTitle, content_reserve3 to
        // link, reserve_string1 to linkName), so a resend from a stored record produces the same
        // body.
        PPubCustomInfo info = new PPubCustomInfo();
        info.setAppId(LoginMyInfo.getInstance().getAppId());
        info.templateName = msg.content_reserve1;
        info.contentTitle = msg.content_reserve2;
        info.link = msg.content_reserve3;
        info.content = msg.content;
        info.linkName = msg.reserve_string1;
        sendMsg(msg, info.marshall());
    }

    private void sendMsg(PubMsgInfo msg, byte[] content) {
        if (PatchProxy.isSupport(new Object[]{msg, content}, this, changeQuickRedirect, false, 7675, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, content}, this, changeQuickRedirect, false, 7675, new Class[]{PubMsgInfo.class, byte[].class}, Void.TYPE);
            return;
        }
        // Header fields come from the record through PubMsgHelper, while the marshalled payload
        // goes to the task as a separate byte array.
        PubSendPacketInfo sendPacketInfo = PubMsgHelper.pubMsgInfo2PacketInfo(msg);
        SendPubMsgTask sendTask = new SendPubMsgTask(this.mPubMgr, sendPacketInfo, content);
        PubWorker.getInstance().post(sendTask);
    }

    /**
     * Sets the sender uid and nick from LoginMyInfo, the sstamp from PubMgr for the current time,
     * and a fresh UUID from PubMgr; category, pubUid, peerUid and extension are left for the
     * caller.
     */
    private PubMsgInfo createCustomMsgInfo(PubCustomInfo customInfo) {
        if (PatchProxy.isSupport(new Object[]{customInfo}, this, changeQuickRedirect, false, 7676, new Class[]{PubCustomInfo.class}, PubMsgInfo.class)) {
            return (PubMsgInfo) PatchProxy.accessDispatch(new Object[]{customInfo}, this, changeQuickRedirect, false, 7676, new Class[]{PubCustomInfo.class}, PubMsgInfo.class);
        }
        PubMsgInfo msg = new PubMsgInfo();
        msg.msgtype = 13;
        msg.sender = LoginMyInfo.getInstance().getUid();
        msg.sstamp = this.mPubMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = this.mPubMgr.getMsgUUID();
        msg.dir = 0;
        msg.content = customInfo.content;
        msg.content_reserve1 = customInfo.templateName;
        msg.content_reserve2 = customInfo.contentTitle;
        msg.content_reserve3 = customInfo.link;
        msg.reserve_string1 = customInfo.linkName;
        return msg;
    }
}
