/*
 * Handles multi-item link messages (message type 7) through send, resend and receive. A send
 * checks the send rate, builds a MsgInfo in createMultiLinkMsg holding the item count and content,
 * sets recipient and category, then sendMultiLinkDefault stores it, updates the chat list and
 * marshals a PIMMultiLinkInfo for sendMsg. Category 1 routes to single-chat tables and tasks, any
 * other value to group ones. Received messages are ignored apart from an ack when their uuid is
 * already stored; otherwise they are stored through ProtoWorker and announced to listeners.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMMultiLinkInfo;
import com.sankuai.xm.im.data.IMSendPacketInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.task.SendGrpIMMsgTask;
import com.sankuai.xm.im.task.SendImMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.im.PIMMultiLinkInfo;
import com.sankuai.xm.protobase.ProtoWorker;

public class MultiLinkMsgHandler implements IMsgHandler {

    /**
     * Manager shared by all calls; only the constructor assigns it.
     */
    private IMMgr mIMMgr = null;

    public MultiLinkMsgHandler(IMMgr mgr) {
        mIMMgr = mgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        if (!msg.isGroup) {
            // An app id of 0 falls back to the logged-in app id and is written into msg itself.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body must be an IMMultiLinkInfo, or the cast throws ClassCastException.
            return sendMultiLink(msg.peerAppid, msg.chatId, msg.extension, (IMMultiLinkInfo) msg.body);
        } else {
            return sendGrpMultiLink(msg.chatId, msg.extension, (IMMultiLinkInfo) msg.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo msg) {
        // Only the timestamp is renewed; uuid, content and count are reused, no rate check applies
        // and 0 is always returned.
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendMultiLinkDefault(msg);
        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo msg) {
        // A record already stored under this uuid means a redelivery: it is acked with category 1
        // and the method returns before storing or notifying.
        if (null != DBService.getInstance().getMsgTable().getMsg(msg.msgUuid)) {
            // already exist
            mIMMgr.ackOneMsg(1, msg.msgId);
            IMLog.log("MultiLinkMsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        // fileStatus 14 marks received records; outgoing ones get 4 in sendMultiLinkDefault.
        msg.fileStatus = 14;
        msg.flag = -1;
        // 直接存DB
        DBAddMsgTask addTask = new DBAddMsgTask(this, msg);
        // The insert is queued on ProtoWorker, but the chat list and listeners are updated at
        // once, before the row may exist.
        ProtoWorker.getInstance().post(addTask);

        mIMMgr.updateChatList(msg);
        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msg);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msg) {
        // Group variant: checks the group table and acks with category 2.
        if (null != DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid)) {
            // already exist
            mIMMgr.ackOneMsg(2, msg.msgId);
            IMLog.log("MultiLinkMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        msg.fileStatus = 14;
        msg.flag = -1;
        // 直接存DB
        DBAddGrpMsgTask addTask = new DBAddGrpMsgTask(this, msg);
        ProtoWorker.getInstance().post(addTask);

        mIMMgr.updateChatList(msg);
        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msg);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onAckMessage(int category, long msgId) {
        mIMMgr.ackOneMsg(category, msgId);
    }

    /**
     * 发送多图文消息，发送过于频繁时返回4
     */
    public int sendMultiLink(short peerAppid, long peerUid, String extension, IMMultiLinkInfo msg) {
        long now = System.currentTimeMillis();
        // Returning 4 here leaves the last send time untouched, so a rejected call does not affect
        // the next check.
        if (mIMMgr.isSendFrequency(now)) {
            return 4;
        }

        MsgInfo msgInfo = createMultiLinkMsg(msg);
        msgInfo.recver = peerUid;
        msgInfo.slId = peerUid;
        // peerAppid is only set for one-to-one messages.
        msgInfo.peerAppid = peerAppid;
        msgInfo.extension = extension;
        // Category 1 makes addMsg2DB and sendMsg use the single-chat table and SendImMsgTask.
        msgInfo.category = 1;
        sendMultiLinkDefault(msgInfo);

        // The same now that passed the check becomes the last send time.
        mIMMgr.setLastSendTs(now);
        return 0;
    }

    private void sendMultiLinkDefault(MsgInfo msgInfo) {
        // Status values are applied on each send and resend before the record is queued for
        // storage.
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = -1;
        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);

        // The packet is built from fields stored in the MsgInfo, which lets resendMessage work
        // from a record alone.
        PIMMultiLinkInfo info = new PIMMultiLinkInfo();
        info.setAppId(LoginMyInfo.getInstance().getAppId());
        // The cast keeps only the low 16 bits of the count, so 3 stays 3 but 40000 would become
        // -25536.
        info.num = (short) msgInfo.reserve32_1;
        info.content = msgInfo.content;
        byte[] body = info.marshall();
        sendMsg(msgInfo, body);
    }

    /**
     * 发送群多图文消息，发送过于频繁时返回4
     */
    public int sendGrpMultiLink(long peerUid, String extension, IMMultiLinkInfo msg) {
        long now = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(now)) {
            return 4;
        }

        MsgInfo msgInfo = createMultiLinkMsg(msg);
        msgInfo.recver = peerUid;
        msgInfo.slId = peerUid;
        msgInfo.extension = extension;
        // Group messages get category 2 and no peerAppid.
        msgInfo.category = 2;
        sendMultiLinkDefault(msgInfo);

        mIMMgr.setLastSendTs(now);
        return 0;
    }

    /**
     * Builds the shared outgoing record: type 7, own uid and nick, a new uuid, dir 0 and an sstamp
     * for now.
     */
    private MsgInfo createMultiLinkMsg(IMMultiLinkInfo msg) {
        MsgInfo mm = new MsgInfo();
        mm.msgtype = 7;
        mm.sender = mIMMgr.getMyUid();
        mm.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        mm.fromName = LoginMyInfo.getInstance().getNick();
        mm.msgUuid = mIMMgr.getMsgUUID();
        mm.dir = 0;
        mm.content = msg.content;
        // The item count is kept in reserve32_1 and read back when the packet is built.
        mm.reserve32_1 = msg.num;
        return mm;
    }

    private void sendMsg(MsgInfo msg, byte[] body) {
        IMSendPacketInfo packet = IMMsgHelper.msgInfo2PacketInfo(msg);
        // Any category other than 1 is sent as a group message.
        if (msg.category == 1) {
            SendImMsgTask task = new SendImMsgTask(mIMMgr, packet, body);
            ProtoWorker.getInstance().post(task);
        } else {
            SendGrpIMMsgTask task = new SendGrpIMMsgTask(mIMMgr, packet, body);
            ProtoWorker.getInstance().post(task);
        }
    }

    private void addMsg2DB(MsgInfo msgInfo, boolean rightNow) {
        // Uses the same category test as sendMsg, so a record is stored in the table that matches
        // its send task.
        if (msgInfo.category == 1) {
            DBAddMsgTask addTask = new DBAddMsgTask(mIMMgr, msgInfo, rightNow);
            ProtoWorker.getInstance().post(addTask);
        } else {
            DBAddGrpMsgTask addTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, rightNow);
            ProtoWorker.getInstance().post(addTask);
        }
    }
}
