package com.sankuai.xm.im.db.task;

import com.sankuai.xm.im.db.DBService;

/**
 * Moves the manager role of a group: the new manager becomes "moderator" and the previous one
 * (our own uid) goes back to "participant", the role names the group notices use.
 */
public class DBTransferGrpManagerTask implements Runnable {
    private long mGid = 0;
    private long mDesUid = 0;
    private long mSrcUid = 0;

    public DBTransferGrpManagerTask(long gid, long desUid, long srcUid) {
        mGid = gid;
        mDesUid = desUid;
        mSrcUid = srcUid;
    }

    @Override
    public void run() {
        DBService.GMemberTable table = DBService.getInstance().getGMemberTable();
        if (null == table) {
            return;
        }
        table.updateMemberRole(mGid, mDesUid, "moderator");
        if (mSrcUid != 0 && mSrcUid != mDesUid) {
            table.updateMemberRole(mGid, mSrcUid, "participant");
        }
    }
}
