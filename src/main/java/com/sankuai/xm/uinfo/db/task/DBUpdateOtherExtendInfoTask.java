/*
 * Reads each uid's extend object from a JSON wrapper, stores it as that user's other extend info,
 * and gathers the stored strings into a map for UInfoMgr. The callback fires with code 0 even when
 * nothing was stored.
 */
package com.sankuai.xm.uinfo.db.task;

import com.sankuai.xm.base.util.JSONObjectWrapper;
import com.sankuai.xm.uinfo.UInfoMgr;
import com.sankuai.xm.uinfo.db.DBService;
import com.sankuai.xm.uinfo.db.DBService.UInfoTable;
import com.sankuai.xm.uinfo.util.UInfoLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class DBUpdateOtherExtendInfoTask implements Runnable {

    private UInfoMgr mUInfoMgr = null;
    private List<Long> uids = null;
    private boolean mIsBatchQueryCallBack;
    /**
     * Filled during run and passed to the callback, so it holds only uids whose info was actually
     * written.
     */
    private HashMap<Long, String> extendInfos = new HashMap<Long, String>();
    private JSONObjectWrapper items = null;

    public DBUpdateOtherExtendInfoTask(UInfoMgr uinfoMgr, List<Long> uids, JSONObjectWrapper jsonObject, boolean isBatchQueryCallback) {
        mUInfoMgr = uinfoMgr;
        this.uids = uids;
        items = jsonObject;
        mIsBatchQueryCallBack = isBatchQueryCallback;
    }

    @Override
    public void run() {
        if (uids != null && uids.size() > 0) {

            UInfoTable uInfoTable = DBService.getInstance().getUInfoTable();

            try {
                for (int i=0; i<uids.size(); i++) {
                    // Logs the whole JSON object once per uid.
                    UInfoLog.log("DBUpdateOtherExtendInfoTask.run, items=" + items);
                    final long uid = uids.get(i);
                    // items must not be null once uids is non-empty; each entry is looked up by
                    // the uid's decimal string, such as "42" for uid 42.
                    if (items.getJsonObject(String.valueOf(uid)) != null) {
                        String mExtendInfo = items.getJsonObject(String.valueOf(uid)).toString();

                        UInfoLog.log("DBUpdateOtherExtendInfoTask.run, mExtendInfo=" + mExtendInfo);

                        // A uid of zero or less, or a missing table, leaves that entry out of both
                        // the table and the result map.
                        if (uInfoTable != null && uid > 0) {
                            uInfoTable.updateOtherExtendInfo(uid, mExtendInfo);
                            extendInfos.put(uid, mExtendInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if (mUInfoMgr != null) {
            mUInfoMgr.notifyQueryCompanyUInfo(0, extendInfos, mIsBatchQueryCallBack);
        }
    }
}
