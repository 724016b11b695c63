/*
 * Adds a subscribe entry holding only a pub uid and a type, unless an entry for that uid already
 * exists.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.db.DBService;

public class DBSubscribeTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Void.TYPE);
        }
        else
        {
            // The item is built before the table check, so a missing table simply discards it.
            PubListItem listItem = new PubListItem();
            listItem.pubId = mPubUid;
            listItem.type = mType;

            if(DBService.getInstance().getPubSubscribeTable() != null){
                PubListItem subscribeItem = DBService.getInstance().getPubSubscribeTable().getSubscribeItem(listItem.pubId);
                // An existing entry is left unchanged, so repeating the task never overwrites the
                // stored type; the type from a duplicate request is dropped.
                if(subscribeItem != null){
                    return;
                }
                DBService.getInstance().getPubSubscribeTable().addSubscribe(listItem);
            }
        }
    }

    public DBSubscribeTask(long pubUid, int type) {
        mPubUid = 0L;
        mType = 0;
        mPubUid = pubUid;
        mType = type;
    }

    private long mPubUid;
    private int mType;
    public static ChangeQuickRedirect changeQuickRedirect;

}
