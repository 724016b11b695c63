/*
 * Handles messages of types that have no dedicated handler. It never sends anything; on receipt it
 * stores, lists and announces the message the same way the text handler does, with duplicates
 * acknowledged and dropped. Receive and acknowledge methods first let PatchProxy replace them when
 * a patch is registered for their id.
 */
package com.sankuai.xm.im.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMessage;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.db.task.DBAddGrpMsgTask;
import com.sankuai.xm.im.db.task.DBAddMsgTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.protobase.ProtoWorker;

public class UnKnownMsgHandler implements IMsgHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mIMMgr = null;

    public UnKnownMsgHandler(IMMgr imMgr) {
        mIMMgr = imMgr;
    }

    @Override
    public int sendMessage(IMMessage message) {
        // Nothing is sent. The call returns the same 0 that TextMsgHandler returns after a send,
        // so the caller cannot tell the difference.
        return 0;
    }

    @Override
    public int resendMessage(MsgInfo info) {
        // Resending is a no-op here and also returns 0.
        return 0;
    }

    @Override
    public void onRecvMessage(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4336, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4336, new Class[]{MsgInfo.class}, Void.TYPE);
        } else {
            // 检查是否有重复消息
            if (DBService.getInstance().getMsgTable().getMsg(info.msgUuid) != null) {
                // The duplicate test uses the uuid; a match is acknowledged with type 1 and then
                // ignored.
                mIMMgr.ackOneMsg(1, info.msgId);
                IMLog.log("UnKnownMsgHandler.onRecvMessage, duplicate msg, uuid=" + info.msgUuid + ", msgId=" + info.msgId);
                return;
            }
            // 数据库添加消息
            info.fileStatus = 14;
            // The fields are set before the posted task, which receives this same object, writes
            // it.
            info.flag = -1;
            ProtoWorker.getInstance().post(new DBAddMsgTask(this, info));

            // 更新会话
            mIMMgr.updateChatList(info);

            // 通知收到消息
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(info));
        }
    }

    @Override
    public void onRecvGrpMessage(MsgInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4337, new Class[]{MsgInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 4337, new Class[]{MsgInfo.class}, Void.TYPE);
        } else {
            // 检查是否有重复消息
            if (DBService.getInstance().getGrpMsgTable().getGrpMsg(info.msgUuid) != null) {
                // The group duplicate check reads the group table and acknowledges with type 2.
                mIMMgr.ackOneMsg(2, info.msgId);
                IMLog.log("UnKnownMsgHandler.onRecvGrpMessage, duplicate msg, uuid=" + info.msgUuid + ", msgId=" + info.msgId);
                return;
            }
            // 数据库添加消息
            info.fileStatus = 14;
            info.flag = -1;
            // The group insert task gets the handler itself, as in the one-to-one path.
            ProtoWorker.getInstance().post(new DBAddGrpMsgTask(this, info));

            // 更新会话
            mIMMgr.updateChatList(info);

            // 通知收到消息
            mIMMgr.notifyRecvMessage(IMMsgHelper.msgInfo2IMMessage(info));
        }
    }

    @Override
    public void onAckMessage(int type, long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), new Long(msgId)}, this, changeQuickRedirect, false, 4338, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), new Long(msgId)}, this, changeQuickRedirect, false, 4338, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Acknowledgements go straight to the manager with the type and id unchanged.
            mIMMgr.ackOneMsg(type, msgId);
        }
    }
}
