/*
 * Marks each given message uuid as clicked in the message table, one call per uuid in list order.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBNotifyVoiceMailPlayedTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7209, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7209, new Class[0], Void.TYPE);
        }
        else
        {
            // A null or empty list does nothing.
            if (mMsgUuids == null || mMsgUuids.isEmpty())
                return;

            // An exception stops the loop at the failing uuid; earlier uuids stay marked. The
            // error is only logged, so exceptions from these calls do not escape run.
            try {
                if (DBService.getInstance().getMsgTable() != null) {
                    for (String uuid : mMsgUuids) {
                        DBService.getInstance().getMsgTable().markSpecificMsgClicked(uuid);
                    }
                }
            } catch (Exception e) {
                PubLog.error("DBNotifyVoiceMailPlayedTask.run, ex=" + e.getMessage());
            }
        }
    }

    public DBNotifyVoiceMailPlayedTask(ArrayList<String> mMsgUuids)
    {
        this.mMsgUuids = null;
        // The caller's list is kept by reference, not copied.
        this.mMsgUuids = mMsgUuids;
    }
    private ArrayList<String> mMsgUuids;
    public static ChangeQuickRedirect changeQuickRedirect;
}
