/*
 * Prunes old rows. It asks the message table to clear old messages, then trims the PubInfoTable
 * only when that table holds more than 1000 rows.
 */
package com.sankuai.xm.pub.db.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.db.DBService;

public class DBClearOldDataTask implements Runnable {
    @Override
    public void run() {
        if ( PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7204, new Class[0], Void.TYPE) )
        {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7204, new Class[0], Void.TYPE);
        }
        else
        {
            DBService.getInstance().getMsgTable().clearOldMsgs();
            DBService.PubInfoTable infoTable = DBService.getInstance().getPubInfoTable();
            // Example: at 1000 rows the info table is left untouched, and at 1001 clearOldDatas
            // runs. A missing info table skips this step.
            if(infoTable != null && infoTable.getDataCount() > 1000)
            {
                infoTable.clearOldDatas();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
