/*
 * Turns link messages (message type 6) into MsgInfo records and moves them through send, resend
 * and receive. A send builds the record in createLinkInfo, sets recipient and category (1 for a
 * single peer, 2 for a group), then sendLinkDefault stores it, updates the chat list, marshals a
 * PIMLinkInfo and hands the bytes to sendMsg. Each DB insert and network send here is posted to
 * ProtoWorker instead of running inline. Incoming messages are looked up by uuid; a known one is
 * only acked, a new one is stored, added to the chat list and passed to listeners.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMLinkInfo;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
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
import com.sankuai.xm.proto.im.PIMLinkInfo;
import com.sankuai.xm.protobase.ProtoWorker;

public class LinkMsgHandler implements IMsgHandler {

    /**
     * Shared manager that supplies timestamps, uuids, the send-rate check, chat list updates and
     * acks; it is only assigned in the constructor.
     */
    private IMMgr mIMMgr = null;

    public LinkMsgHandler(IMMgr mgr) {
        mIMMgr = mgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        if (!msg.isGroup) {
            // A peer app id of 0 is replaced with the caller's own app id, and that value is
            // written back into msg.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body is cast without a check, so a body that is not an IMLinkInfo throws
            // ClassCastException; the result is whatever sendLink returns, 0 or 4.
            return sendLink(msg.peerAppid, msg.chatId, msg.extension, (IMLinkInfo) msg.body);
        } else {
            return sendGrpLink(msg.chatId, msg.extension, (IMLinkInfo) msg.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo msg) {
        // A resend gets a fresh sstamp but keeps its uuid and content, skips the isSendFrequency
        // check and setLastSendTs, and always returns 0.
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendLinkDefault(msg);
        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo msg) {
        // The lookup by msgUuid runs synchronously on this thread; a message already in the table
        // is acked with category 1 and is neither stored nor announced again.
        if (null != DBService.getInstance().getMsgTable().getMsg(msg.msgUuid)) {
            // already exist
            mIMMgr.ackOneMsg(1, msg.msgId);
            IMLog.log("LinkMsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        // Incoming records get fileStatus 14, whereas sendLinkDefault gives outgoing ones 4.
        msg.fileStatus = 14;
        msg.flag = -1;
        // 直接存DB
        DBAddMsgTask addTask = new DBAddMsgTask(this, msg);
        // The insert runs later on ProtoWorker, while the chat list update and listener
        // notification below run right away on this thread.
        ProtoWorker.getInstance().post(addTask);

        mIMMgr.updateChatList(msg);
        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msg);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msg) {
        // Same duplicate handling as onRecvMessage, but against the group table and acked with
        // category 2.
        if (null != DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid)) {
            // already exist
            mIMMgr.ackOneMsg(2, msg.msgId);
            IMLog.log("LinkMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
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
     * 发送链接消息，发送过于频繁时返回4
     */
    public int sendLink(short peerAppid, long peerUid, String extension, IMLinkInfo msg) {
        long now = System.currentTimeMillis();
        // When isSendFrequency is true for now, 4 is returned before any record exists, and the
        // last send time stays unchanged.
        if (mIMMgr.isSendFrequency(now)) {
            return 4;
        }

        MsgInfo msgInfo = createLinkInfo(msg);
        msgInfo.recver = peerUid;
        // For a one-to-one chat both recver and slId hold the peer uid.
        msgInfo.slId = peerUid;
        msgInfo.peerAppid = peerAppid;
        // Category 1 selects the single-chat table in addMsg2DB and SendImMsgTask in sendMsg.
        msgInfo.category = 1;
        msgInfo.extension = extension;
        sendLinkDefault(msgInfo);

        // The checked timestamp is recorded only after the message has been queued.
        mIMMgr.setLastSendTs(now);
        return 0;
    }

    private void sendLinkDefault(MsgInfo msgInfo) {
        // Every outgoing or resent link is stamped with these values before it is stored.
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = -1;
        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);

        // The wire body is rebuilt only from stored fields, so a resend needs nothing but the
        // MsgInfo: link comes from content, title, image and text from content_reserve1 to 3.
        PIMLinkInfo info = new PIMLinkInfo();
        // The sender's own app id goes into the packet, not peerAppid.
        info.setAppId(LoginMyInfo.getInstance().getAppId());
        info.title = msgInfo.content_reserve1;
        info.image = msgInfo.content_reserve2;
        info.content = msgInfo.content_reserve3;
        info.link = msgInfo.content;
        byte[] body = info.marshall();
        sendMsg(msgInfo, body);
    }

    /**
     * 发送群链接，发送过于频繁时返回4
     */
    public int sendGrpLink(long peerUid, String extension, IMLinkInfo msg) {
        long now = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(now)) {
            return 4;
        }

        MsgInfo msgInfo = createLinkInfo(msg);
        msgInfo.recver = peerUid;
        msgInfo.slId = peerUid;
        // Neither this method nor createLinkInfo sets peerAppid for group messages.
        msgInfo.category = 2;
        msgInfo.extension = extension;
        sendLinkDefault(msgInfo);

        mIMMgr.setLastSendTs(now);
        return 0;
    }

    /**
     * Fills the parts shared by single and group links: type 6, own uid and nick, a new uuid, dir
     * 0 and an sstamp for the current time.
     */
    private MsgInfo createLinkInfo(IMLinkInfo msg) {
        MsgInfo mm = new MsgInfo();
        mm.msgtype = 6;
        mm.sender = mIMMgr.getMyUid();
        mm.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        mm.fromName = LoginMyInfo.getInstance().getNick();
        mm.msgUuid = mIMMgr.getMsgUUID();
        mm.dir = 0;
        mm.content = msg.link;
        mm.content_reserve1 = msg.title;
        mm.content_reserve2 = msg.image;
        mm.content_reserve3 = msg.content;
        return mm;
    }

    private void sendMsg(MsgInfo msg, byte[] body) {
        IMSendPacketInfo packet = IMMsgHelper.msgInfo2PacketInfo(msg);
        // Any category other than 1, not only 2, goes to the group send task.
        if (msg.category == 1) {
            SendImMsgTask task = new SendImMsgTask(mIMMgr, packet, body);
            ProtoWorker.getInstance().post(task);
        } else {
            SendGrpIMMsgTask task = new SendGrpIMMsgTask(mIMMgr, packet, body);
            ProtoWorker.getInstance().post(task);
        }
    }

    private void addMsg2DB(MsgInfo msgInfo, boolean rightNow) {
        // The same category test as sendMsg, so storage and sending always take matching paths.
        if (msgInfo.category == 1) {
            DBAddMsgTask addTask = new DBAddMsgTask(mIMMgr, msgInfo, rightNow);
            ProtoWorker.getInstance().post(addTask);
        } else {
            DBAddGrpMsgTask addTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, rightNow);
            ProtoWorker.getInstance().post(addTask);
        }
    }
}
