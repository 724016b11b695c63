/*
 * Handles emotion messages for both one-to-one and group chats, on behalf of an IMMgr shared by
 * every method. To send, it builds a MsgInfo from the IMEmotionInfo body, checks the send-rate
 * gate, and posts a database-insert task and then a network send task to ProtoWorker. To receive,
 * it looks the message uuid up in the local tables, and either acks a repeat or stores the record
 * and notifies listeners. Category 1 marks one-to-one records and category 2 marks group records,
 * and each branch picks its table and task by that value.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMEmotionInfo;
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
import com.sankuai.xm.proto.im.PIMEmotionInfo;
import com.sankuai.xm.protobase.ProtoWorker;

public class EmotionMsgHandler implements IMsgHandler {
    /**
     * Supplies the uid, send stamps, uuids, rate check, acks and chat-list updates; set once in
     * the constructor and used by nearly every method.
     */
    private IMMgr mIMMgr = null;

    public EmotionMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    @Override
    public int sendMessage(IMMessage message) {
        int ret;
        if (!message.isGroup) {//p2p
            // A peerAppid of 0 is treated as unset and falls back to the logged-in app id.
            if (message.peerAppid == 0) {
                message.peerAppid = LoginMyInfo.getInstance().getAppId();
            }

            // The body is cast without a check, so a body that is not an IMEmotionInfo throws
            // ClassCastException here.
            ret = sendEmotion(message.peerAppid, message.chatId, message.extension, (IMEmotionInfo) message.body);
        } else {//g2p
            // In the group branch chatId is the group id and peerAppid is not used.
            ret = sendGrpEmotion(message.chatId, message.extension, (IMEmotionInfo) message. body);
        }

        return ret;
    }

    @Override
    public int resendMessage(MsgInfo msgInfo) {
        int ret = 0;
        // A fresh sstamp replaces the old one before the record is stored and sent again; the
        // result is always 0.
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());

        sendEmotionDefault(msgInfo);

        return ret;
    }

    @Override
    public void onRecvMessage(MsgInfo msgInfo) {
        // A uuid already in the table means a repeated delivery: it is still acked with category
        // 1, but nothing is stored or notified a second time.
        if (DBService.getInstance().getMsgTable().getMsg(msgInfo.msgUuid) != null) {
            //重复的ack
            mIMMgr.ackOneMsg(1, msgInfo.msgId);
            IMLog.log("EmotionMsgHandler.onRecvMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId="+msgInfo.msgId);
            return;
        }
        // These values are set on the same object that the DB task and the IMMessage conversion
        // both read.
        msgInfo.fileStatus = 14;
        msgInfo.flag = -1;
        //DB存储（异步）
        DBAddMsgTask addMsgTask = new DBAddMsgTask(this, msgInfo);
        // Storage is only posted, so listeners may be notified before the row is written.
        ProtoWorker.getInstance().post(addMsgTask);
        mIMMgr.updateChatList(msgInfo);

        IMMessage message = IMMsgHelper.msgInfo2IMMessage(msgInfo);
        mIMMgr.notifyRecvMessage(message);
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msgInfo) {
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msgInfo.msgUuid) != null) {
            //重复的ack
            mIMMgr.ackOneMsg(2, msgInfo.msgId);
            IMLog.log("EmotionMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msgInfo.msgUuid + ", msgId="+msgInfo.msgId);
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
     * Returns 4 when isSendFrequency rejects the current time; otherwise returns 0 once the tasks
     * are posted, which does not mean the message was delivered.
     */
    public int sendEmotion(short appId, long userId, String clientInfo, IMEmotionInfo emotionInfo) {
        int ret;//错误码
        long curTimestamp = System.currentTimeMillis();

        //判断发送频率是否合法
        if (mIMMgr.isSendFrequency(curTimestamp)) {
            ret = 4;
            return ret;
        }

        MsgInfo msginfo = createEmotionMsgInfo(emotionInfo);
        msginfo.recver = userId;
        msginfo.slId = userId;
        msginfo.peerAppid = appId;
        msginfo.category = 1;
        msginfo.extension = clientInfo;

        sendEmotionDefault(msginfo);

        // Only an accepted send updates the last-send time, so a rejected call does not move the
        // rate window.
        mIMMgr.setLastSendTs(curTimestamp);
        ret = 0;//发送成功

        return ret;
    }

    /**
     * Shared by first sends and resends, so the payload is rebuilt from the stored fields alone:
     * for example content "smile" with reserve1 and reserve2 becomes name, category and type. The
     * DB task is posted before the send task.
     */
    private void sendEmotionDefault(MsgInfo msgInfo) {
        msgInfo.msgStatus = 3;
        msgInfo.fileStatus = 4;
        msgInfo.flag = -1;

        //先入DB
        addMsg2DB(msgInfo, true);
        mIMMgr.updateChatList(msgInfo);

        //发送(异步)
        PIMEmotionInfo pEmotionInfo = new PIMEmotionInfo();
        // This is the sender's own app id, not peerAppid.
        pEmotionInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        pEmotionInfo.category = msgInfo.content_reserve1;
        pEmotionInfo.type = msgInfo.content_reserve2;
        pEmotionInfo.name = msgInfo.content;
        sendMsg(msgInfo, pEmotionInfo.marshall());
    }

    /**
     * Same steps as sendEmotion but with category 2 and no peer app id.
     */
    public int sendGrpEmotion(long grpId, String clientInfo, IMEmotionInfo emotionInfo) {
        int ret = 0;//错误码
        long curTimestamp = System.currentTimeMillis();

        //判断发送频率是否合法
        if (mIMMgr.isSendFrequency(curTimestamp)) {
            ret = 4;
            return ret;
        }

        MsgInfo msginfo = createEmotionMsgInfo(emotionInfo);
        msginfo.recver = grpId;
        msginfo.slId = grpId;
        msginfo.category = 2;
        msginfo.extension = clientInfo;

        sendEmotionDefault(msginfo);

        mIMMgr.setLastSendTs(curTimestamp);

        return ret;
    }

    /**
     * Maps name to content, category to content_reserve1 and type to content_reserve2;
     * sendEmotionDefault reads them back in that order to build the wire payload.
     */
    private MsgInfo createEmotionMsgInfo(IMEmotionInfo emotionInfo) {
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.msgtype = 11;
        msgInfo.sender = mIMMgr.getMyUid();
        msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());//发送端主动生成
        msgInfo.fromName = LoginMyInfo.getInstance().getNick();
        msgInfo.msgUuid = mIMMgr.getMsgUUID();
        msgInfo.dir = 0;
        msgInfo.content = emotionInfo.name;
        msgInfo.content_reserve1 = emotionInfo.category;
        msgInfo.content_reserve2 = emotionInfo.type;

        return msgInfo;
    }

    /**
     * Category 1 goes to the one-to-one send task; any other value goes to the group task.
     */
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
     * Uses the same category routing as sendMsg; addDup is passed through to the insert task
     * unchanged.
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
