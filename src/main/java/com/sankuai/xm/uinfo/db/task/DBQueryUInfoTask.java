/*
 * Runs as a task that takes user infos keyed by uid, refreshes the local search text for users
 * whose nick changed, then writes every info to the user table and reports code 0 to UInfoMgr. The
 * search-table pass must run before addUInfos, because the nick check compares each item with the
 * row already stored; after the write it would be comparing the item with itself. A null map or a
 * missing user table stops the task with a log line and sends no callback.
 */
package com.sankuai.xm.uinfo.db.task;

import android.text.TextUtils;

import com.sankuai.xm.base.util.pinyin.PinyinUtils;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.UInfoSDK.UInfoItem;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.UInfoLocalSearchTable;
import com.sankuai.xm.uinfo.db.DBService.UInfoTable;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class DBQueryUInfoTask implements Runnable {

    private UInfoMgr                        mUInfoMgr       = null;
    private HashMap<Long, UInfoItem>        mUInfos         = null;
    private boolean                         mIsBatchCallback;


    public DBQueryUInfoTask(UInfoMgr uinfoMgr, HashMap<Long, UInfoItem> uinfos, boolean isBatchCallback) {
        mUInfoMgr = uinfoMgr;
        mUInfos = uinfos;
        mIsBatchCallback = isBatchCallback;
    }

    @Override
    public void run() {
        if (mUInfos == null) {
            UInfoLog.log("DBQueryUInfoTask.run,uinfos = null");
            return;
        }

        UInfoTable uInfoTable = DBService.getInstance().getUInfoTable();
        if (uInfoTable == null) {
            UInfoLog.log("DBQueryUInfoTask.run,DBService.UInfoTable = null");
            return;
        }

        //检测是否需要更新搜索表
        UInfoLocalSearchTable searchTable = DBService.getInstance().getUInfoSearchTable();
        if (searchTable != null) {
            // Collects only the uids that need new search text; updateBatch is called even when it
            // ends up empty.
            HashMap<Long, String> newUInfos = new HashMap<Long, String>();
            Iterator<Entry<Long, UInfoItem>> iter = mUInfos.entrySet().iterator();

            while (iter.hasNext()) {
                Entry<Long, UInfoItem> entry = iter.next();
                long uid = entry.getKey();
                UInfoItem item = entry.getValue();

                if (item != null) {
                    // status 3: the user was deleted
                    if (item.status == 3) {
                        searchTable.remove(uid);
                    } else {
                        // Looks up the stored row by item.uid, not by the map key, before the
                        // table is overwritten below.
                        UInfoItem olditem = uInfoTable.getUInfo(item.uid);
                        if (item.isNickChange(olditem)) {
                            String namaStr = "";
                            if (!TextUtils.isEmpty(item.passport)) {
                                int atIndex = item.passport.lastIndexOf("@");
                                // Keeps the text before the last "@", so "a@b@c" gives "a@b", and
                                // a passport without "@" is kept whole.
                                namaStr = atIndex >= 0 ? item.passport.substring(0, atIndex) : item.passport;
                            }

                            StringBuilder builder = new StringBuilder();
                            // Search text is the nick's pinyin, a space, then the passport prefix;
                            // an empty passport leaves a trailing space.
                            builder.append(PinyinUtils.getPinyinContent(item.nick)).append(" ").append(namaStr);

                            newUInfos.put(uid, builder.toString());
                        }
                    }
                }
            }

            searchTable.updateBatch(newUInfos);
        }

        uInfoTable.addUInfos(mUInfos.values());
        // The callback fires even when the search table was missing, with the same map that was
        // stored.
        mUInfoMgr.notifyQueryUInfo(0, mUInfos, mIsBatchCallback);
    }


}
