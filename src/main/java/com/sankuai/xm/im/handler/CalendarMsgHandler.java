/*
 * Sends, resends and receives calendar-event IM messages for private (category 1) and group
 * (category 2) chats through one IMMgr that every call shares. createCalendarMsg copies an
 * outgoing event into the generic reserve fields of a MsgInfo. sendCalendarDefault then posts a DB
 * insert task, updates the chat list, rebuilds a PIMCalendarInfo from those same fields and posts
 * the send task to ProtoWorker. An incoming message whose uuid is already stored is acked and
 * dropped; otherwise it is stored, put in the chat list and passed to listeners.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMCalendarInfo;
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
import com.sankuai.xm.proto.im.PIMCalendarInfo;
import com.sankuai.xm.protobase.ProtoWorker;

/**
 * IM消息处理器: CalendarMsg
 *
 */
public class CalendarMsgHandler implements IMsgHandler {

    /**
     * Shared manager that supplies timestamps, uuids, the send-rate check, chat-list updates and
     * acks to every send and receive path.
     */
    private IMMgr mIMMgr = null;

    public CalendarMsgHandler(IMMgr mgr) {
        this.mIMMgr = mgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        int ret = 0;
        if (!msg.isGroup) {
            // A private chat with no peer app id defaults to the current login's app id, and the
            // caller's message is updated with it too.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body must be an IMCalendarInfo or the cast throws ClassCastException; either
            // branch returns 4 when throttled, otherwise 0.
            ret = sendCalendar(msg.peerAppid, msg.chatId, msg.extension, (IMCalendarInfo) msg.body);
        } else {
            ret = sendGrpCalendar(msg.chatId, msg.extension, (IMCalendarInfo) msg.body);
        }
        return ret;
    }

    @Override
    public int resendMessage(MsgInfo msg) {
        int ret = 0;
        // A resend gets a new sstamp from the current time but skips the rate check and
        // setLastSendTs, and always returns 0.
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendCalendarDefault(msg);
        return ret;
    }

    @Override
    public void onRecvMessage(MsgInfo msg) {
        // 检查数据库，是重复消息
        if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) != null) {
            // A duplicate is acked with category 1 but is neither stored again nor reported to
            // listeners.
            mIMMgr.ackOneMsg(1, msg.msgId);
            IMLog.log("CalendarmsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        // Received calendar messages get fileStatus 14 and flag -1, whereas outgoing ones get
        // fileStatus 4 in sendCalendarDefault.
        msg.fileStatus = 14;
        msg.flag = -1;
        // The receive path gives the handler itself to the DB task, while the send path gives
        // mIMMgr.
        DBAddMsgTask dbTask = new DBAddMsgTask(this, msg);
        ProtoWorker.getInstance().post(dbTask);
        mIMMgr.updateChatList(msg);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msg) {
        // 检查数据库，是重复消息
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) != null) {
            // Same steps as the private path, except that the uuid is looked up in the group table
            // and the ack uses category 2.
            mIMMgr.ackOneMsg(2, msg.msgId);
            IMLog.log("CalendarmsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        msg.fileStatus = 14;
        msg.flag = -1;
        DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(this, msg);
        ProtoWorker.getInstance().post(dbTask);
        mIMMgr.updateChatList(msg);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override
    public void onAckMessage(int category, long msgId) {
        // 转发到IMMgr
        mIMMgr.ackOneMsg(category, msgId);
    }

    public int sendCalendar(short peerAppid, long chatId, String extension, IMCalendarInfo info) {
        int ret = 0;
        long sendTs = System.currentTimeMillis();
        // The rate check runs before any message is built, so a throttled call returns 4 and
        // nothing is stored or sent.
        if (mIMMgr.isSendFrequency(sendTs)) {
            // 发送过于频繁
            return 4;
        }
        MsgInfo msg = createCalendarMsg(info);
        msg.category = 1;
        msg.recver = chatId;
        msg.slId = chatId;
        msg.peerAppid = peerAppid;
        msg.extension = extension;
        sendCalendarDefault(msg);
        // The last send time is recorded only after both tasks are posted.
        mIMMgr.setLastSendTs(sendTs);
        return ret;
    }

    private void sendCalendarDefault(MsgInfo msg) {
        // msgStatus 3 and fileStatus 4 are set before the message is handed to the DB task.
        msg.msgStatus = 3;
        msg.fileStatus = 4;
        msg.flag = -1;
        // Category 1 picks the private table and task; any other value, including 2, takes the
        // group route.
        if (msg.category == 1) {
            DBAddMsgTask dbTask = new DBAddMsgTask(mIMMgr, msg, true);
            ProtoWorker.getInstance().post(dbTask);
        } else {
            DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(mIMMgr, msg, true);
            ProtoWorker.getInstance().post(dbTask);
        }
        mIMMgr.updateChatList(msg);
        // The wire payload is rebuilt from the reserve fields, mirroring createCalendarMsg, so
        // resendMessage can work from a stored MsgInfo alone.
        PIMCalendarInfo calendar = new PIMCalendarInfo();
        calendar.setAppId(LoginMyInfo.getInstance().getAppId());
        calendar.dtstart = msg.reserve64_1;
        calendar.dtend = msg.reserve64_2;
        calendar.calendarID = msg.reserve64_3;
        calendar.summary = msg.content_reserve1;
        calendar.location = msg.content_reserve2;
        calendar.trigger = msg.content_reserve3;
        calendar.participant = msg.reserve_string1;
        calendar.remark = msg.reserve_string2;
        byte[] content = calendar.marshall();
        IMSendPacketInfo info = IMMsgHelper.msgInfo2PacketInfo(msg);
        if (msg.category == 1) {
            SendImMsgTask sendImMsgTask = new SendImMsgTask(mIMMgr, info, content);
            ProtoWorker.getInstance().post(sendImMsgTask);
        } else {
            SendGrpIMMsgTask sendGrpIMMsgTask = new SendGrpIMMsgTask(mIMMgr, info, content);
            ProtoWorker.getInstance().post(sendGrpIMMsgTask);
        }
    }

    public int sendGrpCalendar(long chatId, String extension, IMCalendarInfo info) {
        int ret = 0;
        long sendTs = System.currentTimeMillis();
        if (mIMMgr.isSendFrequency(sendTs)) {
            // 发送过于频繁
            return 4;
        }
        MsgInfo msg = createCalendarMsg(info);
        msg.category = 2;
        msg.recver = chatId;
        msg.slId = chatId;
        msg.extension = extension;
        sendCalendarDefault(msg);
        mIMMgr.setLastSendTs(sendTs);
        return ret;
    }

    /**
     * Builds a msgtype 5 message with empty content, so the event data lives only in the reserve
     * slots: summary, location and trigger in content_reserve1 to 3, participant and remark in
     * reserve_string1 and 2, start, end and calendar id in reserve64_1 to 3.
     */
    private MsgInfo createCalendarMsg(IMCalendarInfo info) {
        MsgInfo msg = new MsgInfo();
        msg.msgtype = 5;
        msg.sender = mIMMgr.getMyUid();
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        msg.fromName = LoginMyInfo.getInstance().getNick();
        msg.msgUuid = mIMMgr.getMsgUUID();
        msg.dir = 0;
        msg.content = "";
        msg.content_reserve1 = info.summary;
        msg.content_reserve2 = info.location;
        msg.content_reserve3 = info.trigger;
        msg.reserve_string1 = info.participant;
        msg.reserve_string2 = info.remark;
        msg.reserve64_1 = info.dtstart;
        msg.reserve64_2 = info.dtend;
        msg.reserve64_3 = info.calendarID;
        return msg;
    }
}
