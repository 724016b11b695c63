/*
 * Saves the current user's info, refreshes that user's search text, then runs an optional
 * follow-up on the same thread. A null info or a missing user table stops the task before anything
 * is written, so the follow-up is skipped as well.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK.UInfoItem;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.UInfoLocalSearchTable;
import com.sankuai.xm.uinfo.db.DBService.UInfoTable;

public class DBUpdateMyInfoTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private UInfoItem mUInfo = null;
    private Runnable mRunnable = null;

    public DBUpdateMyInfoTask(UInfoMgr uinfoMgr, UInfoItem uinfo, Runnable runnable) {
        mUInfoMgr = uinfoMgr;
        mUInfo = uinfo;
        mRunnable = runnable;
    }

    @Override
    public void run() {
        if (mUInfo == null) {
            return;
        }
        UInfoTable uInfoTable = DBService.getInstance().getUInfoTable();
        if (uInfoTable == null) {
            return;
        }
        uInfoTable.addUInfo(mUInfo);

        UInfoLocalSearchTable searchTable = DBService.getInstance().getUInfoSearchTable();
        if (searchTable != null) {
            // The search text here is the nick's pinyin alone, while DBQueryUInfoTask also appends
            // a passport prefix.
            searchTable.update(mUInfo.uid, PinyinUtils.getPinyinContent(mUInfo.nick));
        }

        // Runs only after both writes, so the follow-up sees the stored row.
        if (mRunnable != null) {
            mRunnable.run();
        }


    }

}
