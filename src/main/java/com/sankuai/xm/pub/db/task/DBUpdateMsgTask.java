/*
 * Writes an updated message to the message table. Only when a PubMgr was given and the message
 * flag has bit 2 or bit 4 set does it then report msgStatus and fileStatus to the SDK listener,
 * through the send-status callback if sendCallBack is true and the receive-status callback
 * otherwise.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

public class DBUpdateMsgTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mSendCallBack = false;
    private PubMgr mImMgr = null;
    private PubMsgInfo mPubMsgInfo;

    public DBUpdateMsgTask(PubMgr mgr, PubMsgInfo msgInfo, boolean sendCallBack) {
        this.mImMgr = mgr;
        this.mPubMsgInfo = msgInfo;
        this.mSendCallBack = sendCallBack;
    }

    /**
     * A task built this way has no manager, so run only updates the table and notifies no
     * listener.
     */
    public DBUpdateMsgTask(PubMsgInfo msgInfo) {
        this.mPubMsgInfo = msgInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7217, new Class[0], Void.TYPE);
        } else {
            DBService.getInstance().getMsgTable().updateMsg(mPubMsgInfo);

            if (null != mImMgr) {
                // Example: flag 2 or flag 6 notifies, while flag 1 or flag 8 does not.
                if ((mPubMsgInfo.flag & 2) != 0 || (mPubMsgInfo.flag & 4) != 0) {
                    if (mSendCallBack) {
                        mImMgr.getSDK().getListener().onSendPubMessageStatus(mPubMsgInfo.msgUuid, mPubMsgInfo.msgStatus,
                                mPubMsgInfo.fileStatus);
                    } else {
                        mImMgr.getSDK().getListener().onRecvPubMessageStatus(mPubMsgInfo.msgUuid, mPubMsgInfo.msgStatus,
                                mPubMsgInfo.fileStatus);
                    }
                }
            }
        }
    }
}
