/*
 * Writes the same rows as DBAddUInfoTask: each item goes into the uinfo table, and search content
 * is refreshed for each non-null item. No notice to UInfoMgr follows.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.db.DBService;

/**
 * 将批量查询到的用户信息写入本地表格，不通知上层。
 */
public class DBQueryUInfoBatchTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private UInfoSDK.UInfoItem[] mUInfos = null;

    public DBQueryUInfoBatchTask(UInfoMgr uinfoMgr, UInfoSDK.UInfoItem[] uinfos) {
        mUInfoMgr = uinfoMgr;
        mUInfos = uinfos;
    }

    @Override
    public void run() {
        if (null == mUInfos)
            return;
        DBService.UInfoTable table = DBService.getInstance().getUInfoTable();
        if (table == null)
            return;
        // When no search table is available, only the uinfo rows are written.
        DBService.UInfoLocalSearchTable pinyinTable = DBService.getInstance().getUInfoSearchTable();
        // Items are written in array order. Nothing happens if the array is null or the uinfo
        // table is missing, since both return before this loop.
        for (int i = 0; i < mUInfos.length; i++) {
            table.addUInfo(mUInfos[i]);
            if (null != pinyinTable && null != mUInfos[i]) {
                pinyinTable.update(mUInfos[i].uid, PinyinUtils.getPinyinContent(mUInfos[i].nick));
            }
        }
    }
}
