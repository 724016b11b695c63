/*
 * Removes stored sync-read records whose stamps are not newer than the lstamp of the matching
 * incoming item, matched by chat id, peer uid and chat type. Null items are skipped. Items with no
 * stored record, or whose stored record has a newer stamp, are left in place and only logged.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.data.PubSyncReadItem;
import com.sankuai.xm.pub.db.DBService;

import java.util.ArrayList;

public class DBBatchDeleteSyncReadTask implements Runnable {
    @Override
    public void run() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7203, new Class[0], Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7203, new Class[0], Void.TYPE);
        }
        else
        {
            if(mItems == null || mItems.isEmpty()
                    || DBService.getInstance().getPubSyncReadTable() == null)
                return;
            for (PubSyncReadItem item : mItems)
            {
                if(item == null)
                {
                    continue;
                }
                PubSyncReadItem syncItem = DBService.getInstance().getPubSyncReadTable().getSyncItem(item.chatId, item.peerUid, item.chatType);
                // The stored rstamp is compared with the incoming lstamp, not the incoming rstamp.
                // Example: incoming lstamp 100 removes a stored record with lstamp 90 and rstamp
                // 100, but keeps one with rstamp 101.
                if(syncItem != null && !(syncItem.lstamp > item.lstamp) && !(syncItem.rstamp > item.lstamp)){
                    DBService.getInstance().getPubSyncReadTable().removeSyncItem(item.chatId, item.peerUid, item.chatType);
                    continue;
                }
                PubLog.log("DBBatchDeleteSyncReadTask.run,");
            }

            // This empties the caller's own list, because the constructor keeps the reference and
            // makes no copy.
            mItems.clear();
        }
    }

    public DBBatchDeleteSyncReadTask(ArrayList<PubSyncReadItem> items) {
        mItems = null;
        mItems = items;
    }

    private ArrayList<PubSyncReadItem> mItems;
    public static ChangeQuickRedirect changeQuickRedirect;
}
