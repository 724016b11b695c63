/*
 * Handles plain text messages for one-to-one and group chats, both outgoing and incoming. Outgoing
 * text enters through sendText or sendGrpText. These throttle and check the text, build a MsgInfo
 * with createTextMsgInfo, and pass it to sendTextDefault. That method stores it, updates the chat
 * list, encodes it as a PIMTextInfo and posts a send task, choosing one-to-one or group tasks by
 * category (1, or any other value). An incoming message whose uuid is already stored is only
 * acknowledged; otherwise it is stored, added to the chat list and announced. Every method first
 * lets PatchProxy replace its body when a patch is registered for that method's id.
 */
package com.sankuai.xm.im.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMTextInfo;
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
import com.sankuai.xm.proto.im.PIMTextInfo;
import com.sankuai.xm.protobase.ProtoWorker;

public class TextMsgHandler implements IMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mIMMgr = null;
    /**
     * Texts of this length or longer are rejected with code 2, so at most 499 characters go out; a
     * 500-character text fails the check in sendText and sendGrpText.
     */
    private static final int MAX_TEXT_LEN = 500;

    public TextMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    @Override
    public int sendMessage(IMMessage message) {
        // If PatchProxy reports a patch for id 4325, the patched code runs and its result is
        // returned; the body below is skipped. Every other method here starts with the same check
        // under its own id.
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 4325, new Class[]{IMMessage.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 4325, new Class[]{IMMessage.class}, Integer.TYPE)).intValue();
        } else if (!message.isGroup) {
            // A zero peerAppid is read as "same app as me" and replaced with the logged-in app id;
            // the group branch never reads peerAppid.
            if (message.peerAppid == 0) {
                message.peerAppid = LoginMyInfo.getInstance().getAppId();
            }
            // The body must be an IMTextInfo; any other type throws ClassCastException here.
            return sendText(message.peerAppid, message.chatId, message.extension,
                    (IMTextInfo) message.body);
        } else {
            return sendGrpText(message.chatId, message.groupName, message.extension,
                    (IMTextInfo) message.body);
        }
    }

    @Override
    public int resendMessage(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4326, new Class[]{MsgInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4326, new Class[]{MsgInfo.class}, Integer.TYPE)).intValue();
        } else {
            // A resend keeps the stored uuid and content but gets a fresh server stamp. It skips
            // the throttle and length checks, does not move the last-send time, and always returns
            // 0.
            info.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
            sendTextDefault(info);
            return 0;
        }
    }

    @Override
    public void onRecvMessage(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4327, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4327, new Class[]{MsgInfo.class}, Void.TYPE);
        } else {
            // 检查是否有重复消息
            if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) != null) {
                // A message whose uuid is already in the table is still acknowledged with type 1,
                // but it is not stored again, listed or announced.
                mIMMgr.ackOneMsg(1, info.msgId);
                IMLog.log("TextMsgHandler.onRecvMessage, duplicate msg, uuid=" + info.msgUuid + ", msgId=" + info.msgId);
                return;
            }
            // 数据库添加消息
            info.fileStatus = 14;
            // These fields are set before posting because the queued task receives this same
            // object.
            info.flag = -1;
            // The insert task gets the handler itself, while addMsg2DB passes mIMMgr and a notify
            // flag.
            ProtoWorker.getInstance().post(new DBAddMsgTask(this, info));

            // 更新会话
            mIMMgr.updateChatList(info);

            // 通知收到消息
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(info));
        }
    }

    @Override
    public void onRecvGrpMessage(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4328, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4328, new Class[]{MsgInfo.class}, Void.TYPE);
        } else {
            // 检查是否有重复消息
            if (DBService.getInstance().getGrpMsgTable().getGrpMsg(info.msgUuid) != null) {
                // The group path differs only in checking the group table, acknowledging with type
                // 2 and using the group insert task.
                mIMMgr.ackOneMsg(2, info.msgId);
                IMLog.log("TextMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + info.msgUuid + ", msgId=" + info.msgId);
                return;
            }
            // 数据库添加消息
            info.fileStatus = 14;
            info.flag = -1;
            ProtoWorker.getInstance().post(new DBAddGrpMsgTask(this, info));

            // 更新会话
            mIMMgr.updateChatList(info);

            // 通知收到消息
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(info));
        }
    }

    @Override
    public void onAckMessage(int type, long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Long(msgId)}, this, changeQuickRedirect, false, 4329, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Long(msgId)}, this, changeQuickRedirect, false, 4329, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Acknowledgements need no text-specific work and go straight to the manager.
            mIMMgr.ackOneMsg(type, msgId);
        }
    }

    public int sendText(short cliAppid, long toUid, String extension, IMTextInfo oneIMTextInfo) {
        if (PatchProxy.isSupport(new Object[]{new Short(cliAppid), new Long(toUid), extension, oneIMTextInfo}, this, changeQuickRedirect, false, 4330, new Class[]{Short.TYPE, Long.TYPE, String.class, IMTextInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(cliAppid), new Long(toUid), extension, oneIMTextInfo}, this, changeQuickRedirect, false, 4330, new Class[]{Short.TYPE, Long.TYPE, String.class, IMTextInfo.class}, Integer.TYPE)).intValue();
        } else {
            long currentTm = System.currentTimeMillis();
            // The throttle is checked first, so a throttled call returns 4 even for empty or
            // oversized text. The last-send time is set only after a successful send, so rejected
            // calls do not extend the throttle.
            if (mIMMgr.isSendFrequency(currentTm)) {
                return 4;
            }
            // A null info or a null or empty text returns 1 before any message is built.
            if (oneIMTextInfo == null || TextUtils.isEmpty(oneIMTextInfo.text)) {
                return 1;
            }
            if (oneIMTextInfo.text.length() >= MAX_TEXT_LEN) {
                return 2;
            }
            // createTextMsgInfo fills the sender side. The recipient and category are set here,
            // and category 1 routes the message to the one-to-one table and send task.
            MsgInfo info = createTextMsgInfo(oneIMTextInfo);
            info.recver = toUid;
            info.slId = toUid;
            info.peerAppid = cliAppid;
            info.category = 1;
            info.extension = extension;
            sendTextDefault(info);
            mIMMgr.setLastSendTs(currentTm);
            return 0;
        }
    }

    /**
     * Order matters: the local copy is queued and the chat list updated before the packet is built
     * and its send task posted. Both sendText and resendMessage rely on this method.
     */
    private void sendTextDefault(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4331, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4331, new Class[]{MsgInfo.class}, Void.TYPE);
            return;
        }
        // 打印向外发送的日志
        IMLog.log("TextMsgHandler.sendTextDefault, category=" + info.category + ", msgUuid=" + info.msgUuid + ", toAppid=" + info.peerAppid + ", toUid=" + info.slId + ", text=" + info.content);

        // 添加相关信息
        info.msgStatus = 3;
        // Outgoing messages get these status values; incoming ones get fileStatus 14 in
        // onRecvMessage.
        info.fileStatus = 4;
        info.flag = -1;

        // 添加到数据库
        addMsg2DB(info, true);

        // 更新会话
        mIMMgr.updateChatList(info);

        // 转为 Proto 消息
        PIMTextInfo pimTextInfo = new PIMTextInfo();
        pimTextInfo.setAppId(LoginMyInfo.getInstance().getAppId());
        // The text is encoded with the cipher type held in reserve32_3, and cipher_type carries
        // the same value in the packet. For a message from createTextMsgInfo, font_name is "",
        // font_size is 13 and bold is false because reserve32_2 is 0.
        pimTextInfo.text = IMMsgHelper.contentEncode(info.content, info.reserve32_3);
        pimTextInfo.font_name = info.content_reserve1;
        pimTextInfo.font_size = info.reserve32_1;
        pimTextInfo.bold = info.reserve32_2 != 0;
        pimTextInfo.cipher_type = (short) info.reserve32_3;

        // 发送数据
        sendMsg(info, pimTextInfo.marshall());
    }

    private void sendMsg(MsgInfo info, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{info, data}, this, changeQuickRedirect, false, 4332, new Class[]{MsgInfo.class, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, data}, this, changeQuickRedirect, false, 4332, new Class[]{MsgInfo.class, byte[].class}, Void.TYPE);
            return;
        }
        IMSendPacketInfo packetInfo = IMMsgHelper.msgInfo2PacketInfo(info);
        // Only category 1 takes the one-to-one task; any other value, including 2 from
        // sendGrpText, takes the group task.
        if (1 == info.category) {
            ProtoWorker.getInstance().post(new SendImMsgTask(mIMMgr, packetInfo, data));
        } else {
            ProtoWorker.getInstance().post(new SendGrpIMMsgTask(mIMMgr, packetInfo, data));
        }
    }

    private void addMsg2DB(MsgInfo info, boolean notify) {
        if (PatchProxy.isSupport(new Object[]{info, new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4333, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4333, new Class[]{MsgInfo.class, Boolean.TYPE}, Void.TYPE);
            return;
        } else if (1 == info.category) {
            // The notify flag reaches the insert task only on this send path; the receive paths
            // use the task constructor without it.
            ProtoWorker.getInstance().post(new DBAddMsgTask(mIMMgr, info, notify));
        } else {
            ProtoWorker.getInstance().post(new DBAddGrpMsgTask(mIMMgr, info, notify));
        }
    }

    /**
     * Follows sendText with the same return codes. It sets category 2 and the group name instead
     * of a peer app id, so the message goes to the group table and group send task.
     */
    public int sendGrpText(long toGID, String groupName, String extension, IMTextInfo oneIMTextInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(toGID), groupName, extension, oneIMTextInfo}, this, changeQuickRedirect, false, 4334, new Class[]{Long.TYPE, String.class, String.class, IMTextInfo.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(toGID), groupName, extension, oneIMTextInfo}, this, changeQuickRedirect, false, 4334, new Class[]{Long.TYPE, String.class, String.class, IMTextInfo.class}, Integer.TYPE)).intValue();
        } else {
            long currentTm = System.currentTimeMillis();
            if (mIMMgr.isSendFrequency(currentTm)) {
                return 4;
            }
            if (oneIMTextInfo == null || TextUtils.isEmpty(oneIMTextInfo.text)) {
                return 1;
            }
            if (oneIMTextInfo.text.length() >= MAX_TEXT_LEN) {
                return 2;
            }
            MsgInfo info = createTextMsgInfo(oneIMTextInfo);
            info.recver = toGID;
            info.slId = toGID;
            info.category = 2;
            info.extension = extension;
            info.groupName = groupName;
            sendTextDefault(info);
            mIMMgr.setLastSendTs(currentTm);
            return 0;
        }
    }


    /**
     * Each call takes a new uuid and server stamp from mIMMgr. content holds the raw text, and
     * encoding happens later in sendTextDefault. reserve32_1 is read as the font size and
     * reserve32_3 as the cipher type when the packet is built. Callers must still set recver, slId
     * and category.
     */
    private MsgInfo createTextMsgInfo(IMTextInfo oneIMTextInfo) {
        if (PatchProxy.isSupport(new Object[]{oneIMTextInfo}, this, changeQuickRedirect, false, 4335, new Class[]{IMTextInfo.class}, MsgInfo.class)) {
            return (MsgInfo) PatchProxy.accessDispatch(new Object[]{oneIMTextInfo}, this, changeQuickRedirect, false, 4335, new Class[]{IMTextInfo.class}, MsgInfo.class);
        } else {
            MsgInfo info = new MsgInfo();
            info.msgtype = 1;
            info.sender = mIMMgr.getMyUid();
            info.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
            info.fromName = LoginMyInfo.getInstance().getNick();
            info.msgUuid = mIMMgr.getMsgUUID();
            info.dir = 0;
            info.reserve32_1 = 13;
            info.reserve32_2 = 0;
            info.reserve32_3 = oneIMTextInfo.cipher_type;
            info.content = oneIMTextInfo.text;
            info.content_reserve1 = "";
            return info;
        }
    }

}
