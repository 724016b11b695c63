/*
 * Sets or clears the star flag on an existing subscribe entry found by pub uid, then writes the
 * entry back with addSubscribe.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.db.DBService;

public class DBStarSysPubTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7212, new Class[0], Void.TYPE);
        }
        else if(DBService.getInstance().getPubSubscribeTable() != null){
            PubListItem listItem = DBService.getInstance().getPubSubscribeTable().getSubscribeItem(mPubUid);
            // An unknown uid is ignored and no new entry is created. true stores 1 and false
            // stores 0; all other fields keep the values read from the table.
            if(listItem != null){
                listItem.star = mStar ? 1 : 0;
                DBService.getInstance().getPubSubscribeTable().addSubscribe(listItem);
            }
        }
    }

    public DBStarSysPubTask(long pubUid, boolean star) {
        mPubUid = 0L;
        mPubUid = pubUid;
        mStar = star;
    }

    private long mPubUid;
    private boolean mStar;
    public static ChangeQuickRedirect changeQuickRedirect;
}
