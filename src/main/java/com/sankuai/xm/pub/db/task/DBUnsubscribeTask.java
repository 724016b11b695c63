/*
 * Removes the subscription for one pub uid through the subscribe table, and does nothing when that
 * table is unavailable.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.db.DBService;

public class DBUnsubscribeTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7214, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7214, new Class[0], Void.TYPE);
        }
        else if(DBService.getInstance().getPubSubscribeTable() != null){
            DBService.getInstance().getPubSubscribeTable().unsubscribe(mPubUid);
        }
    }

    /**
     * Only the uid is captured. The table is looked up when run executes, so a table that becomes
     * available after construction is still used.
     */
    public DBUnsubscribeTask(long pubUid) {
        mPubUid = 0L;
        mPubUid = pubUid;
    }

    private long mPubUid;
    public static ChangeQuickRedirect changeQuickRedirect;
}
