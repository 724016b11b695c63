/*
 * Adds one group to the group-list table. The item is either supplied or created lazily in run().
 * run() stamps the gid and type 1 onto it before writing, so a supplied item is modified in place;
 * with no table, nothing is written.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.db.DBService;

public class DBAddGrpListTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long mGid = 0;
    private GListItem mItem = null;
    public DBAddGrpListTask(long gid) {
        mGid = gid;
    }
    public DBAddGrpListTask(long gid, GListItem item) {
        mGid = gid;
        mItem = item;
    }
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4121, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4121, new Class[0], void.class);
            return;
        }
        // The gid-only constructor leaves the item null, so a fresh item is made here on first
        // run.
        if (null == mItem) {
            mItem = new GListItem();
        }
        mItem.gid = mGid;
        mItem.type = 1;
        DBService.GListTable grpTable = DBService.getInstance().getGListTable();
        if (null != grpTable) {
            grpTable.addGListItem(mItem);
        }
    }
}
