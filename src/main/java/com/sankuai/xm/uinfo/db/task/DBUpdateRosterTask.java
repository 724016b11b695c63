/*
 * Saves one roster item and reports the outcome to UInfoMgr, with code 0 when it was stored and 1
 * when it was not.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.uinfo.RosterItem;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.RosterTable;

public class DBUpdateRosterTask implements Runnable {

    private UInfoMgr            mUInfoMgr           = null;
    private RosterItem          mRosterItem         = null;


    public DBUpdateRosterTask(UInfoMgr uinfoMgr, RosterItem rosterItem) {
        mUInfoMgr = uinfoMgr;
        mRosterItem = rosterItem;
    }

    @Override
    public void run() {
        // A null item is reported as failure code 1, and the callback receives null.
        if (mRosterItem == null) {
            mUInfoMgr.notifyUpdateRoster(1, mRosterItem);
            return;
        }

        final RosterTable rosterTable = DBService.getInstance().getRosterTable();
        if (rosterTable == null) {
            // A missing roster table also gives code 1, with the item unsaved.
            mUInfoMgr.notifyUpdateRoster(1, mRosterItem);
        } else {
            rosterTable.addRosterItem(mRosterItem);
            // Success is reported only after addRosterItem returns.
            mUInfoMgr.notifyUpdateRoster(0, mRosterItem);
        }
    }

}
