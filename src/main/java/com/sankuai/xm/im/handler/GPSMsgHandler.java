/*
 * Sends and receives location messages for single and group chats, using IMMgr for identity,
 * timestamps, UUIDs, rate limiting, chat-list updates and acks. sendMessage routes to sendGPS or
 * sendGrpGPS, which rate-check, build a MsgInfo through createGPSMsgInfo and hand it to
 * sendGPSDefault. sendGPSDefault posts a database task, updates the chat list, then marshals a
 * PIMGPSInfo and posts a send task. Both the database and send tasks are chosen by category: 1 is
 * single chat and anything else is group. Incoming messages are dropped and acked when their UUID
 * is already stored; otherwise they are stored, listed and passed on to listeners.
 */
package com.sankuai.xm.im.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMGPSInfo;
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
import com.sankuai.xm.proto.im.PIMGPSInfo;
import com.sankuai.xm.protobase.ProtoWorker;

public class GPSMsgHandler implements IMsgHandler {
    /**
     * Static and shared by every instance; each method first asks PatchProxy whether a redirect
     * exists for its own identifier and, if so, returns the dispatched result instead of running
     * its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance state; every send, receive and ack path goes through this manager.
     */
    private IMMgr mIMMgr = null;

    public GPSMsgHandler(IMMgr IMMgr) {
        mIMMgr = IMMgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4279,
                new Class[]{IMMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4279,
                    new Class[]{IMMessage.class}, Integer.TYPE)).intValue();
        }
        // Nothing in the single-chat branch is applied to group messages.
        if (!msg.isGroup) {
            // Zero is taken as unset and replaced by the logged-in user's app id, and this change
            // is written back into the caller's message.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body must be an IMGPSInfo; any other type makes this cast throw
            // ClassCastException.
            return sendGPS(msg.peerAppid, msg.chatId, msg.extension, (IMGPSInfo) msg.body);
        } else {
            return sendGrpGPS(msg.chatId, msg.extension, (IMGPSInfo) msg.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4280,
                new Class[]{MsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4280,
                    new Class[]{MsgInfo.class}, Integer.TYPE)).intValue();
        }
        // Only the send timestamp is refreshed; the UUID and coordinates stay as stored. The
        // sendGPS frequency check is bypassed, and the result is always 0.
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendGPSDefault(msgInfo);
        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4281,
                new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4281,
                    new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        // Deduplication by UUID is a synchronous lookup on the calling thread, run before any
        // state is changed.
        MsgInfo oldMsg = DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid);
        if (oldMsg != null) {
            // A duplicate is still acked, with direction 1 for single chat, so the sender is
            // answered even though nothing new is stored.
            mIMMgr.ackOneMsg(1, msgInfo.msgId);
            IMLog.log("GPSMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }
        // These values are written before the message is queued for storage. The write is posted
        // asynchronously, so listeners may be notified before the row exists.
        msgInfo.fileStatus = 14;
        msgInfo.flag = -1;
        DBAddMsgTask addMsgTask = new DBAddMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(addMsgTask);
        mIMMgr.updateChatList(msgInfo);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4282,
                new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4282,
                    new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        // Same flow as onRecvMessage, but the lookup uses the group message table.
        MsgInfo oldMsg = DBService.getInstance().getGrpMsgTable().getGrpMsg(msgInfo.msgUuid);
        if (oldMsg != null) {
            // Group duplicates are acked with direction 2.
            mIMMgr.ackOneMsg(2, msgInfo.msgId);
            IMLog.log("GPSMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId=" + msgInfo.msgId);
            return;
        }
        msgInfo.fileStatus = 14;
        msgInfo.flag = -1;
        DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(addGrpMsgTask);
        mIMMgr.updateChatList(msgInfo);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msgInfo));
    }

    @Override
    public void onAckMessage(int direction, long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(direction), new Long(msgId)}, this, changeQuickRedirect,
                false, 4283, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(direction), new Long(msgId)}, this, changeQuickRedirect,
                    false, 4283, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The direction is passed to the manager unchanged.
            mIMMgr.ackOneMsg(direction, msgId);
        }
    }

    public int sendGPS(short appId, long sessionId, String extension, IMGPSInfo gpsInfo) {
        if (PatchProxy.isSupport(new Object[]{new Short(appId), new Long(sessionId), extension, gpsInfo}, this,
                changeQuickRedirect, false, 4284, new Class[]{Short.TYPE, Long.TYPE, String.class, IMGPSInfo.class},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(
                    new Object[]{new Short(appId), new Long(sessionId), extension, gpsInfo}, this, changeQuickRedirect,
                    false, 4284, new Class[]{Short.TYPE, Long.TYPE, String.class, IMGPSInfo.class},
                    Integer.TYPE)).intValue();
        }
        long current_time = System.currentTimeMillis();
        // When sending is too frequent, 4 is returned and nothing is stored or sent; the last-send
        // time is only updated after a successful send.
        if (mIMMgr.isSendFrequency(current_time)) {
            // sending too frequently
            return 4;
        }
        MsgInfo info = createGPSMsgInfo(gpsInfo);
        info.peerAppid = appId;
        info.recver = sessionId;
        // For single chat the session-list id is the peer session id.
        info.slId = sessionId;
        info.category = 1;
        info.extension = extension;
        sendGPSDefault(info);
        mIMMgr.setLastSendTs(current_time);
        return 0;
    }

    private void sendGPSDefault(MsgInfo msgInfo) {
        if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4285,
                new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4285,
                    new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        // The order is: persist as an outgoing row, update the chat list, then send. The chat list
        // therefore reflects the message even if the send later fails.
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = -1;
        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);
        PIMGPSInfo gpsInfo = new PIMGPSInfo();
        // The packet uses the logged-in user's app id, not msgInfo.peerAppid.
        gpsInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        // The integer micro-degree values stored by createGPSMsgInfo are read back here, so a
        // resend carries exactly the stored coordinates.
        gpsInfo.longitude = msgInfo.reserve32_1;
        gpsInfo.latitude = msgInfo.reserve32_2;
        gpsInfo.name = msgInfo.content_reserve1;
        sendMsg(msgInfo, gpsInfo.marshall());
    }

    public int sendGrpGPS(long gid, String extension, IMGPSInfo gpsInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(gid), extension, gpsInfo}, this, changeQuickRedirect, false,
                4286, new Class[]{Long.TYPE, String.class, IMGPSInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(gid), extension, gpsInfo}, this,
                    changeQuickRedirect, false, 4286, new Class[]{Long.TYPE, String.class, IMGPSInfo.class},
                    Integer.TYPE)).intValue();
        }
        long current_time = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(current_time)) {
            // sending too frequently
            return 4;
        }
        MsgInfo info = createGPSMsgInfo(gpsInfo);
        // Unlike sendGPS, no peerAppid is set for group messages.
        info.recver = gid;
        info.slId = gid;
        // Category 2 selects the group database task in addMsg2DB and the group send task in
        // sendMsg.
        info.category = 2;
        info.extension = extension;
        sendGPSDefault(info);
        mIMMgr.setLastSendTs(current_time);
        return 0;
    }

    private MsgInfo createGPSMsgInfo(IMGPSInfo gpsInfo) {
        if (PatchProxy.isSupport(new Object[]{gpsInfo}, this, changeQuickRedirect, false, 4287,
                new Class[]{IMGPSInfo.class}, MsgInfo.class)) {
            return (MsgInfo) PatchProxy.accessDispatch(new Object[]{gpsInfo}, this, changeQuickRedirect, false, 4287,
                    new Class[]{IMGPSInfo.class}, MsgInfo.class);
        }
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgtype = 9;
        msgInfo.sender = mIMMgr.getMyUid();
        // The send timestamp comes from the manager's conversion of local time.
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mIMMgr.getMsgUUID();
        msgInfo.dir = 0;
        // coordinates are stored as integer micro-degrees
        msgInfo.reserve32_1 = (int) (gpsInfo.longitude * 1.0E6d);
        msgInfo.reserve32_2 = (int) (gpsInfo.latitude * 1.0E6d);
        // The text content is left empty; the place name travels in content_reserve1.
        msgInfo.content = "";
        msgInfo.content_reserve1 = gpsInfo.name;
        return msgInfo;
    }

    private void sendMsg(MsgInfo msgInfo, byte[] payload) {
        if (PatchProxy.isSupport(new Object[]{msgInfo, payload}, this, changeQuickRedirect, false, 4288,
                new Class[]{MsgInfo.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo, payload}, this, changeQuickRedirect, false, 4288,
                    new Class[]{MsgInfo.class, byte[].class}, Void.TYPE);
            return;
        }
        IMSendPacketInfo packetInfo = IMMsgHelper.msgInfo2PacketInfo(msgInfo);
        // Only category 1 uses the single-chat task; any other value, not just 2, is sent as a
        // group message.
        if (msgInfo.category == 1) {
            SendImMsgTask task = new SendImMsgTask(mIMMgr, packetInfo, payload);
            ProtoWorker.getInstance().post(task);
        } else {
            SendGrpIMMsgTask task = new SendGrpIMMsgTask(mIMMgr, packetInfo, payload);
            ProtoWorker.getInstance().post(task);
        }
    }

    private void addMsg2DB(MsgInfo msgInfo, boolean isSend) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{msgInfo, new Byte(isSend ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4289, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgInfo, new Byte(isSend ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 4289, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE);
        } else if (msgInfo.category == 1) {
            // Outgoing rows pass the manager and isSend, whereas the receive paths pass this
            // handler without a flag.
            DBAddMsgTask addMsgTask = new DBAddMsgTask(mIMMgr, msgInfo, isSend);
            ProtoWorker.getInstance().post(addMsgTask);
        } else {
            DBAddGrpMsgTask addGrpMsgTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, isSend);
            ProtoWorker.getInstance().post(addGrpMsgTask);
        }
    }
}
