/*
 * Sends and receives contact-card messages for one-to-one and group chats. An outgoing card goes
 * through createVCardMsg, which fills a MsgInfo and copies the card fields into its reserve
 * fields. It then goes through sendVCardDefault, which stores the message, updates the chat list
 * and posts a send task carrying the card rebuilt from those reserve fields. resendMessage reuses
 * that second step on an existing MsgInfo. An incoming card whose uuid is already stored is
 * acknowledged and dropped; any other is saved, added to the chat list and passed on as an
 * IMMessage.
 */
package com.sankuai.xm.im.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IMVCardInfo;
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
import com.sankuai.xm.proto.im.PIMVCardInfo;
import com.sankuai.xm.protobase.ProtoWorker;

/**
 * Category 1 marks one-to-one messages and 2 marks group messages in every method here, both for
 * storage and for acknowledgements.
 */
public class VCardMsgHandler implements IMsgHandler {
  /**
   * Each method first asks PatchProxy whether a patch covers its index; if so, accessDispatch runs
   * in place of the method body and its result is returned.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared manager used for timestamps, uuids, the send-rate check, acknowledgements, chat-list
   * updates and notifications; it is set only by the constructor.
   */
  private IMMgr mIMMgr = null;

  public VCardMsgHandler(IMMgr imMgr) {
    mIMMgr = imMgr;
  }

  @Override
  public int sendMessage(IMMessage message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 4339, new Class[]{IMMessage.class}, int.class)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 4339, new Class[]{IMMessage.class}, int.class)).intValue();
    } else if (message.isGroup) {
      return sendGrpVCard(message.chatId, message.extension, (IMVCardInfo) message.body);
    } else {
      // A peer app id of 0 is replaced with the logged-in user's app id, and the new value is
      // written back onto the caller's message.
      if (message.peerAppid == 0) {
        message.peerAppid = LoginMyInfo.getInstance().getAppId();
      }
      return sendVCard(message.peerAppid, message.chatId, message.extension, (IMVCardInfo) message.body);
    }
  }

  @Override
  public int resendMessage(MsgInfo msgInfo) {
    // Without a patch the result is always 0, whatever happens inside sendVCardDefault.
    int ret = 0;
    if (PatchProxy.isSupport(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4340, new Class[]{MsgInfo.class}, Integer.TYPE)) {
      ret = ((Integer) PatchProxy.accessDispatch(new Object[]{msgInfo}, this, changeQuickRedirect, false, 4340, new Class[]{MsgInfo.class}, Integer.TYPE)).intValue();
    } else {
      // The server timestamp is reset to the resend time; the card itself needs no IMVCardInfo
      // here because its fields are already in the reserve fields.
      msgInfo.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
      sendVCardDefault(msgInfo);
    }
    return ret;
  }

  @Override
  public void onRecvMessage(MsgInfo msg) {
    if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4341, new Class[]{MsgInfo.class}, Void.TYPE)) {
      // Duplicates are found by uuid; the copy is still acknowledged by msgId under category 1,
      // but nothing is stored, listed or notified.
      if (DBService.getInstance().getMsgTable().getMsg(msg.msgUuid) != null) {
        mIMMgr.ackOneMsg(1, msg.msgId);
        IMLog.log("VCardMsgHandler.onRecvMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
        return;
      }
      // The database write is posted to ProtoWorker, while the chat-list update and the
      // notification are called directly right after it.
      msg.fileStatus = 14;
      msg.flag = -1;
      ProtoWorker.getInstance().post(new DBAddMsgTask(this, msg));
      mIMMgr.updateChatList(msg);
      mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    } else {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4341, new Class[]{MsgInfo.class}, Void.TYPE);
    }
  }

  @Override
  public void onRecvGrpMessage(MsgInfo msg) {
    if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4342, new Class[]{MsgInfo.class}, Void.TYPE)) {
      // Same flow as onRecvMessage, but checked against the group table and acknowledged under
      // category 2.
      if (DBService.getInstance().getGrpMsgTable().getGrpMsg(msg.msgUuid) != null) {
        mIMMgr.ackOneMsg(2, msg.msgId);
        IMLog.log("VCardMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + msg.msgUuid + ", msgId=" + msg.msgId);
        return;
      }
      msg.fileStatus = 14;
      msg.flag = -1;
      ProtoWorker.getInstance().post(new DBAddGrpMsgTask(this, msg));
      mIMMgr.updateChatList(msg);
      mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(msg));
    } else {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4342, new Class[]{MsgInfo.class}, Void.TYPE);
    }
  }

  @Override
  public void onAckMessage(int category, long msgId) {
    if (!PatchProxy.isSupport(new Object[]{new Integer(category), new Long(msgId)}, this, changeQuickRedirect, false, 4343, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
      // Only forwards the acknowledgement; no stored message is touched here.
      mIMMgr.ackOneMsg(category, msgId);
    } else {
      PatchProxy.accessDispatch(new Object[]{new Integer(category), new Long(msgId)}, this, changeQuickRedirect, false, 4343, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
    }
  }

  public int sendVCard(short peerAppid, long peerUid, String extension, IMVCardInfo body) {
    if (PatchProxy.isSupport(new Object[]{new Short(peerAppid), new Long(peerUid), extension, body}, this, changeQuickRedirect, false, 4344, new Class[]{Short.TYPE, Long.TYPE, String.class, IMVCardInfo.class}, Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(peerAppid), new Long(peerUid), extension, body}, this, changeQuickRedirect, false, 4344, new Class[]{Short.TYPE, Long.TYPE, String.class, IMVCardInfo.class}, Integer.TYPE)).intValue();
    }
    // ts is read once so the rate check and setLastSendTs see the same instant.
    long ts = System.currentTimeMillis();
    // sending too often is rejected with result code 4
    if (mIMMgr.isSendFrequency(ts)) {
      return 4;
    }
    MsgInfo msg = createVCardMsg(body);
    // slId is set to the same peer uid as recver.
    msg.category = 1;
    msg.recver = peerUid;
    msg.slId = peerUid;
    msg.peerAppid = peerAppid;
    msg.extension = extension;
    sendVCardDefault(msg);
    // The last-send time is recorded only after the send was posted, so a call rejected with 4
    // does not move it.
    mIMMgr.setLastSendTs(ts);
    return 0;
  }

  private void sendVCardDefault(MsgInfo msg) {
    if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4345, new Class[]{MsgInfo.class}, Void.TYPE)) {
      IMLog.log("VCardMsgHandler.sendVCardDefault, msgUuid=" + msg.msgUuid + ", from=" + msg.fromName + ", toUid=" + msg.recver + ", uid=" + msg.reserve64_1);
      // The message is stored and placed in the chat list before its send task is posted; both
      // tasks go to the same ProtoWorker.
      msg.flag = -1;
      msg.msgStatus = 3;
      msg.fileStatus = 4;
      // Any category other than 1, including an unset one, takes the group table and group send
      // task.
      if (msg.category == 1) {
        ProtoWorker.getInstance().post(new DBAddMsgTask(mIMMgr, msg, true));
      } else {
        ProtoWorker.getInstance().post(new DBAddGrpMsgTask(mIMMgr, msg, true));
      }
      mIMMgr.updateChatList(msg);
      // the card fields are carried in the message's reserve fields
      PIMVCardInfo pb = new PIMVCardInfo();
      pb.uid = msg.reserve64_1;
      pb.name = msg.content_reserve1;
      pb.account = msg.content_reserve2;
      // The int reserve fields are narrowed to short, so values outside -32768..32767 wrap; a type
      // of 70000 is sent as 4464.
      pb.type = (short) msg.reserve32_1;
      pb.subtype = (short) msg.reserve32_2;
      byte[] body = pb.marshall();
      IMSendPacketInfo pktInfo = IMMsgHelper.msgInfo2PacketInfo(msg);
      if (msg.category == 1) {
        ProtoWorker.getInstance().post(new SendImMsgTask(mIMMgr, pktInfo, body));
      } else {
        ProtoWorker.getInstance().post(new SendGrpIMMsgTask(mIMMgr, pktInfo, body));
      }
    } else {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4345, new Class[]{MsgInfo.class}, Void.TYPE);
    }
  }

  public int sendGrpVCard(long grpChatId, String extension, IMVCardInfo body) {
    if (PatchProxy.isSupport(new Object[]{new Long(grpChatId), extension, body}, this, changeQuickRedirect, false, 4346, new Class[]{Long.TYPE, String.class, IMVCardInfo.class}, Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(grpChatId), extension, body}, this, changeQuickRedirect, false, 4346, new Class[]{Long.TYPE, String.class, IMVCardInfo.class}, Integer.TYPE)).intValue();
    }
    long ts = System.currentTimeMillis();
    if (mIMMgr.isSendFrequency(ts)) {
      return 4;
    }
    MsgInfo msg = createVCardMsg(body);
    msg.category = 2;
    msg.recver = grpChatId;
    // slId mirrors the group id in recver; no peer app id is set for group messages.
    msg.slId = msg.recver;
    msg.extension = extension;
    sendVCardDefault(msg);
    // As in sendVCard, the send time is stored only when the rate check passed.
    mIMMgr.setLastSendTs(ts);
    return 0;
  }

  private MsgInfo createVCardMsg(IMVCardInfo body) {
    if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, 4347, new Class[]{IMVCardInfo.class}, MsgInfo.class)) {
      return (MsgInfo) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, 4347, new Class[]{IMVCardInfo.class}, MsgInfo.class);
    }
    MsgInfo msg = new MsgInfo();
    msg.msgtype = 10;
    // Sender, nick and uuid come from the current login and the manager; body must be non-null
    // because its fields are read directly below.
    msg.sender = LoginMyInfo.getInstance().getUid();
    msg.sstamp = mIMMgr.getSStamp(System.currentTimeMillis());
    msg.fromName = LoginMyInfo.getInstance().getNick();
    msg.msgUuid = mIMMgr.getMsgUUID();
    msg.dir = 0;
    // sendVCardDefault reads the card back only from these reserve fields, so a MsgInfo built here
    // is all a later resend needs.
    msg.content_reserve1 = body.name;
    msg.content_reserve2 = body.account;
    msg.reserve64_1 = body.uid;
    msg.reserve32_1 = body.type;
    msg.reserve32_2 = body.subtype;
    return msg;
  }
}
