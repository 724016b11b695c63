/*
 * Replaces the stored subscribe list of type 1 with a new list and records its version under the
 * sys_pub_list_version preference key. The version write follows replaceList, so an exception from
 * the replace skips it.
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

public class DBQuerySysPubListTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7211, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7211, new Class[0], Void.TYPE);
        }
        else
        {
            try {
                // A missing subscribe table leaves both the list and the stored version unchanged.
                if(DBService.getInstance().getPubSubscribeTable() != null){
                    DBService.getInstance().getPubSubscribeTable().replaceList(mSubList, 1);
                    PubSharedPreference.apply(PubSharedPreference.getInstance().putString("sys_pub_list_version", mVersion));
                }
            } catch (Exception e) {
                // Errors end up only in the log; nothing is rethrown.
                PubLog.log("DBQuerySysPubListTask.run, ex=" + e.getMessage());
            }
        }
    }

    public DBQuerySysPubListTask(PubMgr pubMgr, String version, ArrayList<PubListItem> subList){
        mSubList = null;
        mVersion = null;
        mMgr = null;
        mMgr = pubMgr;
        mVersion = version;
        // Stored by reference; changes the caller makes before run are what get written.
        mSubList = subList;
    }

    private ArrayList<PubListItem> mSubList;
    private String mVersion;
    private PubMgr mMgr;
    public static ChangeQuickRedirect changeQuickRedirect;

}
