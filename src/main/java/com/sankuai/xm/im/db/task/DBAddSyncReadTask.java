/*
 * Stores one sync-read item through the sync-read table when run. A null item or an absent table
 * makes run() do nothing. The item is held by reference, so changes made to it before run() are
 * what get stored.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.data.IMSyncReadItem;
import com.sankuai.xm.im.db.DBService;

public class DBAddSyncReadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMSyncReadItem mItem = null;
    public DBAddSyncReadTask(IMSyncReadItem item) {
        mItem = item;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], void.class);
            return;
        }
        if (null != mItem && DBService.getInstance().getSyncReadTable() != null) {
            DBService.getInstance().getSyncReadTable().addSyncItem(mItem);
        }
    }
}
