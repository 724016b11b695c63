/*
 * Stores a batch of group-info items and keeps a pinyin search index in step with them. run()
 * first walks the copied map: entries with status 3 are removed from the index, and renamed groups
 * get new pinyin. It pushes all pinyin in one updateBatch, then writes every value, status 3 items
 * included, to the group-info table. The index step is skipped when the search table is absent,
 * but the info write still happens.
 */
package com.sankuai.xm.im.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.db.DBService;
import com.sankuai.xm.im.util.IMLog;

import java.util.HashMap;
import java.util.Map;

public class DBAddGInfoTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashMap<Long, GInfoItem> mGInfos = null;
    public DBAddGInfoTask(HashMap<Long, GInfoItem> infoItems) {
        // Shallow copy: later puts or removes on the caller's map are not seen, though the
        // GInfoItem objects are shared.
        mGInfos = new HashMap<>(infoItems);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4120, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4120, new Class[0], void.class);
            return;
        }
        if (null == mGInfos) {
            IMLog.log("DBAddGInfoTask.run,mGInfos = null");
            return;
        }

        if (null == DBService.getInstance().getGInfoTable()) {
            IMLog.log("DBAddGInfoTask.run,GInfoTable = null");
            return;
        }
        DBService.GInfoLocalSearchTable localSearchTable = DBService.getInstance().getGInfoLocalSearchTable();
        if (null != localSearchTable) {
            DBService dbService = DBService.getInstance();
            HashMap<Long, String> pinyinMap = new HashMap<>();
            for (Map.Entry<Long, GInfoItem> infoItemEntry : mGInfos.entrySet()) {
                long gid = infoItemEntry.getKey();
                GInfoItem infoItem = infoItemEntry.getValue();
                if (null != infoItem) {
                    if (3 == infoItem.status) {
                        localSearchTable.remove(gid);
                        continue;
                    }
                    // The rename check reads the stored item before addGInfos runs below; after
                    // that write the stored name would already match and no pinyin would be
                    // produced.
                    if (infoItem.isNameChange(dbService.getGInfoTable().getGInfo(gid))) {
                        String pinyin = PinyinUtils.getPinyinContent(infoItem.name);
                        pinyinMap.put(gid, pinyin);
                    }
                }
            }
            // Called even when no name changed, in which case the map is empty.
            localSearchTable.updateBatch(pinyinMap);
        }
        DBService.getInstance().getGInfoTable().addGInfos(mGInfos.values());
    }
}
