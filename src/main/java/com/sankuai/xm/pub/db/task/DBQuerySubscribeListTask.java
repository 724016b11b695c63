/*
 * Replaces the stored subscribe list of type 2 with a new list and records its version under the
 * subscribe_list_version preference key. The version is saved only after replaceList returns, so a
 * failed replace leaves the older version stored.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubListItem;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.PubSharedPreference;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBQuerySubscribeListTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7210, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7210, new Class[0], Void.TYPE);
        }
        else
        {
            try {
                // With no subscribe table, neither the list nor the version is written.
                if(DBService.getInstance().getPubSubscribeTable() != null){
                    DBService.getInstance().getPubSubscribeTable().replaceList(mSubList, 2);
                    PubSharedPreference.apply(PubSharedPreference.getInstance().putString("subscribe_list_version", mVersion));
                }
            } catch (Exception e) {
                // Failures are only logged; the caller receives no signal.
                PubLog.log("DBQuerySubscribeListTask.run, ex=" + e.getMessage());
            }
        }
    }

    public DBQuerySubscribeListTask(PubMgr pubMgr, String version, ArrayList<PubListItem> subList) {
        mSubList = null;
        mVersion = null;
        mMgr = null;
        mMgr = pubMgr;
        mVersion = version;
        // The list is kept by reference, so whatever it holds when run executes is what gets
        // stored.
        mSubList = subList;
    }

    private ArrayList<PubListItem> mSubList;
    private String mVersion;
    private PubMgr mMgr;
    public static ChangeQuickRedirect changeQuickRedirect;

}
