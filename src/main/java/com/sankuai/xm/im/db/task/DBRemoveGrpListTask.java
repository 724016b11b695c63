package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.db.DBService;

/**
 * After the server took a group out of our group list: deletes the list entry, then reports the
 * success (code 0) through IMMgr.
 */
public class DBRemoveGrpListTask implements Runnable {
    private IMMgr mIMMgr = null;
    private long mGid = 0;

    public DBRemoveGrpListTask(IMMgr imMgr, long gid) {
        mIMMgr = imMgr;
        mGid = gid;
    }

    @Override
    public void run() {
        DBService.GListTable table = DBService.getInstance().getGListTable();
        if (null != table) {
            table.deleteGListItem(mGid);
        }
        if (null != mIMMgr) {
            mIMMgr.notifyRemoveGrpListRes(0, mGid);
        }
    }
}
