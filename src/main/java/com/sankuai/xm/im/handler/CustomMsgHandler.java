/*
 * Sends, resends and receives custom template messages for private (category 1) and group
 * (category 2) chats through a shared IMMgr. sendMessage builds a msgtype 13 MsgInfo whose
 * template fields travel in its reserve slots. sendCustomDefault stores that message, updates the
 * chat list, rebuilds a PIMCustomInfo from those slots and posts the send task on ProtoWorker. An
 * incoming message is checked by uuid against the private or group table; a duplicate is acked and
 * dropped, anything else is stored and reported.
 */
package com.sankuai.xm.im.handler;

import com.sankuai.xm.im.IMCustomInfo;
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
import com.sankuai.xm.proto.im.PIMCustomInfo;
import com.sankuai.xm.protobase.ProtoWorker;

/**
 * IM消息处理器: 自定义消息
 *
 */
public class CustomMsgHandler implements IMsgHandler {

    private IMMgr mIMMgr = null;

    public CustomMsgHandler(IMMgr mgr) {
        this.mIMMgr = mgr;
    }

    public IMMgr getIMMgr() {
        return mIMMgr;
    }

    @Override
    public int sendMessage(IMMessage msg) {
        int ret = 0;
        long sendTs = System.currentTimeMillis();
        // A throttled send returns 4 before any message is built; every other path returns 0.
        if (mIMMgr.isSendFrequency(sendTs)) {
            // 发送过于频繁
            return 4;
        }
        // The body must be an IMCustomInfo, or the cast throws ClassCastException.
        MsgInfo msgInfo = createCustomMsgInfo((IMCustomInfo) msg.body);
        if (!msg.isGroup) {
            // A private chat with peerAppid 0 takes the current login's app id, which is written
            // back into the caller's message as well as the new MsgInfo.
            if (msg.peerAppid == 0) {
                msg.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            msgInfo.peerAppid = msg.peerAppid;
            // isGroup alone decides the category: false gives 1 (private), true gives 2 (group).
            msgInfo.category = 1;
        } else {
            msgInfo.category = 2;
        }
        // chatId is used as both receiver and slId for either category.
        msgInfo.recver = msg.chatId;
        msgInfo.slId = msg.chatId;
        msgInfo.extension = msg.extension;
        sendCustomDefault(msgInfo);
        return ret;
    }

    @Override
    public int resendMessage(MsgInfo msg) {
        int ret = 0;
        // A resend only refreshes sstamp from the current time and reuses the stored fields; there
        // is no rate check.
        msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        sendCustomDefault(msg);
        return ret;
    }

    @Override
    public void onRecvMessage(MsgInfo msg) {
        // 检查数据库，是重复消息
        if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) != null) {
            // A duplicate is acked with category 1 but not stored or reported again.
            mIMMgr.ackOneMsg(1, msg.msgId);
            IMLog.log("CustomMsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
            return;
        }
        // Received custom messages are marked fileStatus 14 and flag -1, unlike the fileStatus 4
        // set on outgoing ones.
        msg.fileStatus = 14;
        msg.flag = -1;
        DBAddMsgTask dbTask = new DBAddMsgTask(this, msg);
        ProtoWorker.getInstance().post(dbTask);
        mIMMgr.updateChatList(msg);
        mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    }

    @Override
    public void onRecvGrpMessage(MsgInfo msg) {
        // 检查数据库，是重复消息
        if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) != null) {
            // Group variant: the uuid is checked against the group table and the ack uses category
            // 2.
            mIMMgr.ackOneMsg(2, msg.msgId);
            IMLog.log("CustomMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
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

    private void sendCustomDefault(MsgInfo msg) {
        // Outgoing status is set before storing: msgStatus 3, fileStatus 4, flag -1.
        msg.msgStatus = 3;
        msg.fileStatus = 4;
        msg.flag = -1;
        // Only category 1 uses the private task; any other category is stored and sent as a group
        // message.
        if (msg.category == 1) {
            DBAddMsgTask dbTask = new DBAddMsgTask(mIMMgr, msg, true);
            ProtoWorker.getInstance().post(dbTask);
        } else {
            DBAddGrpMsgTask dbTask = new DBAddGrpMsgTask(mIMMgr, msg, true);
            ProtoWorker.getInstance().post(dbTask);
        }
        mIMMgr.updateChatList(msg);
        // The payload mirrors createCustomMsgInfo in reverse: templateName, contentTitle and link
        // come from content_reserve1 to 3, linkName from reserve_string1, and the body text from
        // content.
        PIMCustomInfo custom = new PIMCustomInfo();
        custom.setAppId(LoginMyInfo.getInstance().getAppId());
        custom.templateName = msg.content_reserve1;
        custom.contentTitle = msg.content_reserve2;
        custom.link = msg.content_reserve3;
        custom.content = msg.content;
        custom.linkName = msg.reserve_string1;
        byte[] content = custom.marshall();
        IMSendPacketInfo info = IMMsgHelper.msgInfo2PacketInfo(msg);
        if (msg.category == 1) {
            SendImMsgTask sendImMsgTask = new SendImMsgTask(mIMMgr, info, content);
            ProtoWorker.getInstance().post(sendImMsgTask);
        } else {
            SendGrpIMMsgTask sendGrpIMMsgTask = new SendGrpIMMsgTask(mIMMgr, info, content);
            ProtoWorker.getInstance().post(sendGrpIMMsgTask);
        }
    }

    /**
     * Builds a msgtype 13 outgoing message whose sender is the login uid and whose sstamp and uuid
     * come from IMMgr; category and receiver are left for the caller to fill.
     */
    private MsgInfo createCustomMsgInfo(IMCustomInfo customInfo) {
        MsgInfo info = new MsgInfo();
        info.msgtype = 13;
        info.sender = LoginMyInfo.getInstance().getUid();
        info.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
        info.fromName = LoginMyInfo.getInstance().getNick();
        info.msgUuid = mIMMgr.getMsgUUID();
        info.dir = 0;
        info.content = customInfo.content;
        info.content_reserve1 = customInfo.templateName;
        info.content_reserve2 = customInfo.contentTitle;
        info.content_reserve3 = customInfo.link;
        info.reserve_string1 = customInfo.linkName;
        return info;
    }
}
