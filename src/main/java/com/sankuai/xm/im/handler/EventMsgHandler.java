/*
 * Handles event messages for one-to-one and group chats, using an IMMgr shared by all its methods.
 * Sending builds a MsgInfo from the IMEventInfo text and type, applies the send-rate gate, and
 * then only posts a database-insert task and updates the chat list; no network send task is posted
 * on this path. Receiving deduplicates by uuid against the local table, then stores the record,
 * updates the chat list and notifies listeners. Category 1 marks one-to-one records and category 2
 * marks group records, and each branch picks its table and task by that value.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMEventInfo;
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
import com.sankuai.xm.protobase.ProtoWorker;

public class EventMsgHandler implements IMsgHandler {
    /**
     * Supplies the uid, stamps, uuids, rate check, acks and chat-list updates for every method;
     * set once in the constructor.
     */
    private IMMgr mIMMgr = null;

    public EventMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    @Override
    public int sendMessage(IMMessage message) {
        int ret;
        if (!message.isGroup) {//p2p
            // A peerAppid of 0 falls back to the logged-in app id.
            if (message.peerAppid == 0) {
                message.peerAppid = LoginMyInfo.getInstance().getAppId();
            }

            // The body is cast unchecked; any other body type throws ClassCastException.
            ret = sendEvent(message.peerAppid, message.chatId, message.extension, (IMEventInfo) message.body);
        } else {//g2p
            ret = sendGrpEvent(message.chatId, message.extension, (IMEventInfo) message.body);
        }

        return ret;
    }

    @Override
    public int resendMessage(MsgInfo msgInfo) {
        int ret = 0;
        // Refreshes the send stamp and stores the record again through sendEventDefault; the
        // result is always 0.
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());

        sendEventDefault(msgInfo);

        return ret;
    }

    @Override
    public void onRecvMessage(MsgInfo msgInfo) {
        // A uuid already stored is acked with category 1 and then ignored, so repeats give no
        // second row or callback.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            //重复的ack
            mIMMgr.ackOneMsg(1, msgInfo.msgId);
            IMLog.log("EventMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId="+msgInfo.msgId);
            return;
        }
        // These values are set before the object goes to both the DB task and the IMMessage
        // conversion.
        msgInfo.fileStatus = 14;
        msgInfo.flag = -1;
        //DB存储（异步）
        DBAddMsgTask addMsgTask = new DBAddMsgTask(this, msgInfo);
        // The insert runs later on ProtoWorker, so the notification below can come first.
        ProtoWorker.getInstance().post(addMsgTask);
        mIMMgr.updateChatList(msgInfo);

        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msgInfo);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msgInfo) {
        // The group duplicate check reads the group table and acks with category 2.
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msgInfo.msgUuid) != null) {
            //重复的ack
            mIMMgr.ackOneMsg(2, msgInfo.msgId);
            IMLog.log("EventMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId="+msgInfo.msgId);
            return;
        }
        msgInfo.fileStatus = 14;
        msgInfo.flag = -1;
        //DB存储（异步）
        DBAddGrpMsgTask addgrpMsgTask = new DBAddGrpMsgTask(this, msgInfo);
        ProtoWorker.getInstance().post(addgrpMsgTask);
        mIMMgr.updateChatList(msgInfo);

        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msgInfo);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onAckMessage(int category, long msgId) {
        mIMMgr.ackOneMsg(category, msgId);
    }

    /**
     * Returns 4 when the rate check rejects the current time and 0 otherwise; 0 only means the
     * record was queued for storage.
     */
    public int sendEvent(short appId, long userId, String clientInfo, IMEventInfo eventInfo) {
        int ret;//错误码
        long curTimestamp = System.currentTimeMillis();

        //判断发送频率是否合法
        if (mIMMgr.isSendFrequency(curTimestamp)) {
            ret = 4;
            return ret;
        }

        MsgInfo msginfo = createEventMsgInfo(eventInfo);
        msginfo.recver = userId;
        msginfo.slId = userId;
        msginfo.peerAppid = appId;
        msginfo.category = 1;
        msginfo.extension = clientInfo;

        sendEventDefault(msginfo);

        // Only an accepted send records the timestamp, so rejected calls leave the rate window
        // unchanged.
        mIMMgr.setLastSendTs(curTimestamp);
        ret = 0;//发送成功

        return ret;
    }

    /**
     * Status 5 here differs from the value the emotion handler sets; the record is stored with
     * addDup true and shown in the chat list.
     */
    private void sendEventDefault(MsgInfo msgInfo) {
        msgInfo.msgStatus = 5;
        msgInfo.fileStatus = 4;
        msgInfo.flag = -1;

        //先入DB
        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);
    }

    /**
     * Same as sendEvent but with category 2 and no peer app id.
     */
    public int sendGrpEvent(long grpId, String clientInfo, IMEventInfo eventInfo) {
        int ret = 0;//错误码
        long curTimestamp = System.currentTimeMillis();

        //判断发送频率是否合法
        if (mIMMgr.isSendFrequency(curTimestamp)) {
            ret = 4;
            return ret;
        }

        MsgInfo msginfo = createEventMsgInfo(eventInfo);
        msginfo.recver = grpId;
        msginfo.slId = grpId;
        msginfo.category = 2;
        msginfo.extension = clientInfo;

        sendEventDefault(msginfo);

        mIMMgr.setLastSendTs(curTimestamp);

        return ret;
    }

    /**
     * Only the text and type are copied: text goes to content and type to content_reserve1, while
     * content_reserve2 is left at its default.
     */
    private MsgInfo createEventMsgInfo(IMEventInfo eventInfo) {
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgtype = 12;
        msgInfo.sender = mIMMgr.getMyUid();
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());//发送端主动生成
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mIMMgr.getMsgUUID();
        msgInfo.dir = 0;
        msgInfo.content = eventInfo.text;
        msgInfo.content_reserve1 = eventInfo.type;

        return msgInfo;
    }

    private void sendMsg(MsgInfo msgInfo, byte[] byMsg) {
        IMSendPacketInfo sendPacketInfo = IMMsgHelper.msgInfo2PacketInfo(msgInfo);
        if (msgInfo.category == 1) {
            SendImMsgTask msgTask = new SendImMsgTask(mIMMgr, sendPacketInfo, byMsg);
            ProtoWorker.getInstance().post(msgTask);
        } else {
            SendGrpIMMsgTask grpMsgTask = new SendGrpIMMsgTask(mIMMgr, sendPacketInfo, byMsg);
            ProtoWorker.getInstance().post(grpMsgTask);
        }
    }

    /**
     * Category 1 posts the one-to-one insert task, and any other value posts the group insert
     * task.
     */
    private void addMsg2DB(MsgInfo msgInfo, boolean addDup) {
        if (msgInfo.category == 1) {
            DBAddMsgTask dbTask = new DBAddMsgTask(mIMMgr, msgInfo, addDup);
            ProtoWorker.getInstance().post(dbTask);
        } else {
            DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(mIMMgr, msgInfo, addDup);
            ProtoWorker.getInstance().post(dbTask);
        }
    }
}
