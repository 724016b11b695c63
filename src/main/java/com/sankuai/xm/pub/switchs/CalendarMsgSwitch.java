/*
 * Sends and receives calendar (schedule) messages. A send builds a PubMsgInfo that carries the
 * calendar fields in reserve slots, stores it with a worker task, marshals a PPubCalendarInfo from
 * those same slots and posts a SendPubMsgTask. A resend reuses the stored row and only refreshes
 * its timestamp. A received message is acknowledged and dropped if its uuid is already stored;
 * otherwise it is stored, added to the chat list and announced. No file is involved, so a sent row
 * is marked fileStatus 4 straight away.
 */
package com.sankuai.xm.pub.switchs;

import com.sankuai.xm.login.LoginMyInfo;
import com.sankuai.xm.proto.pub.PPubCalendarInfo;
import com.sankuai.xm.pub.PubCalendarInfo;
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

public class CalendarMsgSwitch implements MessageSwitch {

    private PubMgr mPubMgr = null;

    public CalendarMsgSwitch(PubMgr pubMgr) {
        mPubMgr = pubMgr;
    }

    @Override
    public int sendMessage(PubMessage message) {
        return sendCalendar(message);
    }

    @Override
    public int resendMessage(PubMsgInfo pubMsg) {
        // Always returns 0 and skips the throttle check, going straight to the PubMsgInfo
        // overload.
        int ret = 0;

        // reset stime
        pubMsg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
        sendCalendar(pubMsg);

        return ret;
    }

    @Override
    public void onRecMessage(PubMsgInfo pubMsg) {

        do {
            // 数据库判重
            if (DBService.getInstance().getMsgTable().getMsg(pubMsg.msgUuid) != null) {
                mPubMgr.ackOnePubMsgOrSync(pubMsg.msgId, pubMsg.sender, pubMsg.category);
                PubLog.log("CalendarmsgHandler.onRecvMessage, duplicate msg, uuid=" + pubMsg.msgUuid + ", msgId=" + pubMsg.msgId);
                break;
            }

            // Received calendar rows get fileStatus 14, while sent ones get 4.
            pubMsg.fileStatus = 14;
            pubMsg.flag = 4095;
            DBAddMsgTask dbAddTask = new DBAddMsgTask(this, pubMsg);
            PubWorker.getInstance().post(dbAddTask);
            mPubMgr.updateChatList(pubMsg);
            mPubMgr.notifyRecvMessage(PubMsgHelper.msgInfo2IMMessage(pubMsg));

        } while (false);

    }

    @Override
    public void onAckMessage(long msgid, long uid, int appid) {
        mPubMgr.ackOnePubMsgOrSync(msgid, uid, appid);
    }

    // 发送日历（日程）留言
    public int sendCalendar(PubMessage msg) {
        // Returns 4 when throttled, otherwise 0 once the message is queued. The call below
        // resolves to the private PubMsgInfo overload, and the last-send time is updated only on
        // that path.
        int ret = 0;
        do {
            long tsNow = System.currentTimeMillis();
            if (mPubMgr.isSendFrequency(tsNow)) {
                ret = 4;
                break;
            }
            PubCalendarInfo calendarInfo = (PubCalendarInfo) msg.body;
            PubMsgInfo pubMsg = createCalendarMsg(calendarInfo);
            pubMsg.category = msg.category;
            pubMsg.pubUid = msg.pubUid;
            pubMsg.peerUid = msg.peerUid;
            pubMsg.extension = msg.extension;

            // 发送
            sendCalendar(pubMsg);
            mPubMgr.setLastSendTs(tsNow);
        } while (false);
        return ret;
    }

    // 发送calendar逻辑
    private void sendCalendar(PubMsgInfo pubMsg) {

        do {
            // Status fields are set before the insert, so the stored row already shows the send
            // state.
            int msgStatus = 3;
            pubMsg.msgStatus = msgStatus;
            pubMsg.fileStatus = 4;
            pubMsg.flag = 4095;

            // 将待发送的消息入库
            DBAddMsgTask dbAddTask = new DBAddMsgTask(mPubMgr, pubMsg, true);
            PubWorker.getInstance().post(dbAddTask);
            mPubMgr.updateChatList(pubMsg);

            // 协议数据封装
            PPubCalendarInfo info = new PPubCalendarInfo();
            info.setAppId(LoginMyInfo.getInstance().getAppId());
            info.dtstart = pubMsg.reserve64_1;
            info.dtend = pubMsg.reserve64_2;
            info.calendarID = pubMsg.reserve64_3;
            info.summary = pubMsg.content_reserve1;
            info.location = pubMsg.content_reserve2;
            info.trigger = pubMsg.content_reserve3;
            info.participant = pubMsg.reserve_string1;
            info.remark = pubMsg.reserve_string2;
            byte[] binaryCalendar = info.marshall();

            // 发送消息
            sendMsg(pubMsg, binaryCalendar);

        } while (false);
    }

    // 根据发送参数生成pubMsgInfo
    private PubMsgInfo createCalendarMsg(PubCalendarInfo calendar) {
        PubMsgInfo calendarMsg = new PubMsgInfo();

        do {
            // 设置基础信息
            calendarMsg.msgtype = 5;
            calendarMsg.sender = mPubMgr.getMyUid();
            calendarMsg.sstamp = mPubMgr.getSStamp(System.currentTimeMillis());
            calendarMsg.fromName = LoginMyInfo.getInstance().getNick();
            // The uuid comes from PubMgr, unlike audio messages, which take it from the file name
            // or a random UUID.
            calendarMsg.msgUuid = mPubMgr.getMsgUUID();
            calendarMsg.dir = 0;

            // 设置日历的内容
            calendarMsg.content = "";
            calendarMsg.content_reserve1 = calendar.summary;
            calendarMsg.content_reserve2 = calendar.location;
            calendarMsg.content_reserve3 = calendar.trigger;
            calendarMsg.reserve_string1 = calendar.participant;
            calendarMsg.reserve_string2 = calendar.remark;
            calendarMsg.reserve64_1 = calendar.dtstart;
            calendarMsg.reserve64_2 = calendar.dtend;
            calendarMsg.reserve64_3 = calendar.calendarID;

        } while (false);

        return calendarMsg;
    }

    // 发送消息的公用方法
    private void sendMsg(PubMsgInfo pubMsg, byte[] binaryMsg) {
        do {
            // 协议数据填充
            PubSendPacketInfo packetInfo = PubMsgHelper.pubMsgInfo2PacketInfo(pubMsg);
            SendPubMsgTask task = new SendPubMsgTask(mPubMgr, packetInfo, binaryMsg);
            PubWorker.getInstance().post(task);
        } while (false);
    }

}
