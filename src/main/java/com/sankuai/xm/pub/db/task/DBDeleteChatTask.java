/*
 * Deletes the chat-list entry for one pub uid and peer uid, optionally deletes that conversation's
 * messages, and then reports the outcome through the SDK listener's onDeleteChatListRes.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.db.DBService;

public class DBDeleteChatTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7205, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7205, new Class[0], Void.TYPE);
        }
        else
        {
            // The result is 0 once the chat-list table was present and removeChatList was called,
            // and 1 if that table was unavailable. Deleting messages does not change it.
            int result = 1;
            if(DBService.getInstance().getChatListTable() != null)
            {
                DBService.getInstance().getChatListTable().removeChatList(mPubUid, mPeerUid);
                result = 0;
            }
            if(mDelMsgs && DBService.getInstance().getMsgTable() != null)
            {
                DBService.getInstance().getMsgTable().removeMsg(mPubUid, mPeerUid);
            }
            // The listener is called on both outcomes, so the caller hears back even when nothing
            // could be deleted. mPubMgr is dereferenced here, so it must be non-null.
            mPubMgr.getSDK().getListener().onDeleteChatListRes(result, mPubUid, mPeerUid);
        }
    }

    public DBDeleteChatTask(PubMgr pubMgr, long pubUid, long peerUid, boolean delMsgs) {
        mPubMgr = null;
        mPubUid = 0L;
        mPeerUid = 0L;
        mDelMsgs = false;
        mPubMgr = pubMgr;
        mPubUid = pubUid;
        mPeerUid = peerUid;
        mDelMsgs = delMsgs;
    }

    private PubMgr mPubMgr;
    private long mPubUid;
    private long mPeerUid;
    private boolean mDelMsgs;
    public static ChangeQuickRedirect changeQuickRedirect;
}
