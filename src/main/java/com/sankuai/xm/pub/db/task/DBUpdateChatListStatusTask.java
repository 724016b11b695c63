/*
 * Updates the status of one chat-list row, but only if the triggering message is not older than
 * the row's sstamp, then runs an optional follow-up callback on the same thread.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.data.PubChatListInfo;
import com.sankuai.xm.pub.db.DBService;

public class DBUpdateChatListStatusTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Void.TYPE);
        }
        else
        {
            if (DBService.getInstance().getChatListTable() != null) {
                PubChatListInfo chatListInfo = DBService.getInstance().getChatListTable().getChatList(mPubUid, mPeerUid);
                // Example: a row with sstamp 500 accepts msgStamp 500 or 510 and rejects 499. A
                // missing row also passes the check, so updateStatus is still called for it.
                if (chatListInfo == null
                        || chatListInfo.sstamp <= mMsgStamp) {
                    DBService.getInstance().getChatListTable().updateStatus(mPubUid, mPeerUid, mStatus);
                    // The callback runs only after a status update; it is skipped when the stamp
                    // check rejects the update or the table is unavailable.
                    if (mRunnable != null) {
                        mRunnable.run();
                    }
                }
            }
        }
    }

    public DBUpdateChatListStatusTask(long pubUid, long peerUid, int status, long msgStamp, final Runnable run) {
        mPubUid = 0L;
        mPeerUid = 0L;
        mStatus = 0;
        mMsgStamp = 0L;
        mRunnable = null;
        mPubUid = pubUid;
        mPeerUid = peerUid;
        mStatus = status;
        mMsgStamp = msgStamp;
        mRunnable = run;
    }

    private long mPubUid;
    private long mPeerUid;
    private int mStatus;
    private long mMsgStamp;
    private Runnable mRunnable;
    public static ChangeQuickRedirect changeQuickRedirect;
}
