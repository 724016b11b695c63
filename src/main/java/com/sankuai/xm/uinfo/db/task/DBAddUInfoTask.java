/*
 * Stores an array of user info items in the uinfo table and refreshes the pinyin search content
 * from each non-null item's nick, keyed by uid. It then notifies UInfoMgr with code 0 and the same
 * array.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK;
import com.sankuai.xm.uinfo.db.DBService;

/**
 * 向本地表格添加用户信息。
 */

public class DBAddUInfoTask implements Runnable {
    private UInfoMgr mUInfoMgr = null;
    private UInfoSDK.UInfoItem[] mUInfos = null;

    /**
     * 构造函数
     */
    public DBAddUInfoTask(UInfoMgr uinfoMgr, UInfoSDK.UInfoItem[] uinfos) {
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
        DBService.UInfoLocalSearchTable pinyinTable = DBService.getInstance().getUInfoSearchTable();
        // Every element goes to addUInfo. The null check below guards only the search update.
        for (int i = 0; i < mUInfos.length; i++) {
            table.addUInfo(mUInfos[i]);
            if (null != pinyinTable && null != mUInfos[i]) {
                pinyinTable.update(mUInfos[i].uid, PinyinUtils.getPinyinContent(mUInfos[i].nick));
            }
        }

        // Sent only after all writes. A null array or missing uinfo table returns before this
        // line, so no notice is sent in those cases.
        mUInfoMgr.notifyUpdateUInfo(0, mUInfos);
    }
}
