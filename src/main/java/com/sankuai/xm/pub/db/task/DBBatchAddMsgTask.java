/*
 * Writes a batch of PubMsgInfo messages to the message table and, when requested, acknowledges
 * their msgIds through PubMgr. The constructors set the list, manager and ack flag;
 * setIsSyncMsgAck, if used, must be called before run so it can choose the sync ack path.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.data.PubMsgInfo;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBBatchAddMsgTask implements Runnable{
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7202, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7202, new Class[0], Void.TYPE);
        }
        else
        {
            // With an empty batch or no message table, nothing is stored or acknowledged.
            if (mMsgList == null || mMsgList.isEmpty()
                    || DBService.getInstance().getMsgTable() == null)
                return;
            PubLog.log("DBBatchAddMsgTask.run");
            int result = DBService.getInstance().getMsgTable().addMsgs(mMsgList);
            // Acks go out only if addMsgs returned 1, an ack was requested and a manager exists.
            // The single-message constructor leaves mNeedAck false, so that batch is stored but
            // never acknowledged.
            if (mNeedAck && mPubMgr != null && result == 1)
            {
                // Holds one msgId per message in list order, duplicates kept.
                ArrayList<Long> ackList = new ArrayList<Long>();
                long msgId = 0;
                for (PubMsgInfo msg : mMsgList)
                {
                    msgId = msg.msgId;
                    ackList.add(Long.valueOf(msgId));
                }
                if(mIsSyncMsgAck)
                {
                    mPubMgr.ackSyncPubMsgs(ackList, false);
                }
                else
                {
                    mPubMgr.ackPubMsgs(ackList, false);
                }
            }
        }
    }

    public DBBatchAddMsgTask(PubMsgInfo mMsg) {
        this.mMsgList = null;
        this.mPubMgr = null;
        this.mNeedAck = false;
        mIsSyncMsgAck = false;

        if(mMsgList == null)
        {
            mMsgList = new ArrayList<PubMsgInfo>();
        }
        mMsgList.add(mMsg);
    }

    public DBBatchAddMsgTask(ArrayList<PubMsgInfo> msgList,
                             PubMgr pubMgr, boolean needAck) {
        this.mMsgList = null;
        this.mPubMgr = null;
        this.mNeedAck = false;
        mIsSyncMsgAck = false;
        // A copy, so later edits to the caller's list do not change what run stores or acks.
        mMsgList = new ArrayList<PubMsgInfo>(msgList);
        this.mPubMgr = pubMgr;
        this.mNeedAck = needAck;
    }

    /**
     * true sends the acks to ackSyncPubMsgs instead of ackPubMsgs.
     */
    public void setIsSyncMsgAck(boolean isSyncMsgAck)
    {
        mIsSyncMsgAck = isSyncMsgAck;
    }
    private ArrayList<PubMsgInfo> mMsgList = null;
    private PubMgr mPubMgr = null;
    private boolean mNeedAck = false;
    private boolean mIsSyncMsgAck = false;
    public static ChangeQuickRedirect changeQuickRedirect;
}
