/*
 * Writes one single-chat message to the message table, keyed by slId together with peerAppid. If
 * that pair has no cache, its messages are first loaded from timestamp 0. With the handler
 * constructor, an ack of type 1 follows when addMsg returns 1. With the IMMgr constructor and
 * doCallBack set, the SDK listener's onSendMessageRes is called regardless of the result. The
 * message-only constructor just stores.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.handler.IMsgHandler;
import com.sankuai.xm.im.util.IMMsgHelper;

public class DBAddMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgInfo mMsgInfo = null;
    private boolean mSendCallBack = false;
    private IMMgr mImMgr = null;
    private IMsgHandler mMsgHandler = null;

    public DBAddMsgTask(IMMgr imMgr, MsgInfo msg, boolean doCallBack) {
        mImMgr = imMgr;
        mMsgInfo = msg;
        mSendCallBack = doCallBack;
    }

    public DBAddMsgTask(MsgInfo msg) {
        mMsgInfo = msg;
    }

    public DBAddMsgTask(IMsgHandler handler, MsgInfo msg) {
        mMsgInfo = msg;
        mMsgHandler = handler;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4124, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4124, new Class[0], void.class);
            return;
        }
        if (DBService.getInstance().getMsgTable() != null) {
            // hasCahce takes (slId, peerAppid) while loadMsgs takes (peerAppid, slId); swapping
            // them breaks the cache check.
            if (!DBService.getInstance().getMsgTable().hasCahce(mMsgInfo.slId, mMsgInfo.peerAppid)) {
                DBService.getInstance().getMsgTable().loadMsgs(mMsgInfo.peerAppid, mMsgInfo.slId, 0L);
            }
            int ret = DBService.getInstance().getMsgTable().addMsg(mMsgInfo);
            // Acks with type 1 here, where the group-message task uses 2, and only when addMsg
            // returned 1.
            if (null != mMsgHandler && ret == 1) {
                mMsgHandler.onAckMessage(1, mMsgInfo.msgId);
            }
            // Fires even when addMsg did not return 1.
            if (mSendCallBack && mImMgr != null) {
                mImMgr.getSDK().getListener().onSendMessageRes(IMMsgHelper.msgInfo2IMMessage(mMsgInfo));
            }
        }
    }
}
