/*
 * Writes a new roster status for one uid, then reports a blacklist removal or addition to
 * UInfoMgr. Only DELETED and BLACKLIST lead to a callback; any other status only logs an error.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.RosterItem.RosterStatus;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.RosterTable;
import com.sankuai.xm.uinfo.util.UInfoLog;

public class DBUpdateRosterStatusTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private long mUid;
    private RosterStatus mStatus;

    public DBUpdateRosterStatusTask(UInfoMgr uinfoMgr, long uid, RosterStatus status) {
        mUInfoMgr = uinfoMgr;
        mUid = uid;
        mStatus = status;
    }

    @Override
    public void run() {
        // Invalid input skips the write but still falls through to the callback below.
        if (mUInfoMgr != null && mUid > 0 && mStatus != null) {
            final RosterTable rosterTable = DBService.getInstance().getRosterTable();
            // A missing roster table ends the task with no callback at all.
            if (rosterTable == null) {
                return;
            }
            rosterTable.updateStatus(mUid, mStatus);
        }

        // DELETED is reported as a removal from the blacklist.
        if (mStatus == RosterStatus.DELETED) {
            mUInfoMgr.notifyRemoveFromBlackList(0, mUid);
        } else if (mStatus == RosterStatus.BLACKLIST) {
            mUInfoMgr.notifyAddToBlackList(0, mUid);
        } else {
            UInfoLog.error("DBUpdateRosterStatusTask status just support delete and blacklist");
        }
    }
}
