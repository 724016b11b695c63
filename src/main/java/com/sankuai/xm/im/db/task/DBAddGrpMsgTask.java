/*
 * Writes one group message to the group-message table and then performs side effects chosen by the
 * constructor. If the session has no cache, its messages are first loaded from timestamp 0. With
 * the handler constructor, an ack of type 2 follows when addGrpMsg returns 1. With the IMMgr
 * constructor and doCallBack set, the message goes to the SDK listener's onSendMessageRes
 * regardless of the result. The message-only constructor just stores.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.handler.IMsgHandler;
import com.sankuai.xm.im.util.IMMsgHelper;

public class DBAddGrpMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgInfo mMsgInfo = null;
    private boolean mSendCallBack = false;
    private IMMgr mImMgr = null;
    private IMsgHandler mMsgHandler = null;

    public DBAddGrpMsgTask(IMMgr imMgr, MsgInfo msg, boolean doCallBack) {
        mImMgr = imMgr;
        mMsgInfo = msg;
        mSendCallBack = doCallBack;
    }

    public DBAddGrpMsgTask(MsgInfo msg) {
        mMsgInfo = msg;
    }

    public DBAddGrpMsgTask(IMsgHandler handler, MsgInfo msg) {
        mMsgInfo = msg;
        mMsgHandler = handler;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4123, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4123, new Class[0], void.class);
            return;
        }
        if (DBService.getInstance().getGrpMsgTable() != null) {
            // Loading runs before the add, so on a cold cache the new message is added after the
            // session's stored messages are in memory.
            if (!DBService.getInstance().getGrpMsgTable().hasCahce(mMsgInfo.slId)) {
                DBService.getInstance().getGrpMsgTable().loadGrpMsgs(mMsgInfo.slId, 0L);
            }
            int ret = DBService.getInstance().getGrpMsgTable().addGrpMsg(mMsgInfo);

            // The ack depends on the add result; any value other than 1 sends no ack.
            if (null != mMsgHandler && ret == 1) {
                mMsgHandler.onAckMessage(2, mMsgInfo.msgId);
            }
            // Unlike the ack, this callback does not check ret, so it fires even when the add did
            // not return 1.
            if (mSendCallBack && mImMgr != null) {
                mImMgr.getSDK().getListener().onSendMessageRes(IMMsgHelper.msgInfo2IMMessage(mMsgInfo));
            }
        }
    }
}
