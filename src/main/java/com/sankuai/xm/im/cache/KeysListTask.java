/*
 * Fetches sessions for a set of values of the key column through getListOnQueue2. The lookup runs
 * inside a transaction on the writable database. The result goes into the caller's ResultValue,
 * and the creator's trace brackets the work.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;

import java.util.Set;

public class KeysListTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    public final ResultValue resultValue;
    public final Set keys;
    private TraceInfo mSharedTraceInfo__;

    public KeysListTask(SessionDBProxy sessionDBProxy, ResultValue resultValue, Set keys) {
        this.sessionDBProxy = sessionDBProxy;
        this.resultValue = resultValue;
        this.keys = keys;
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12ed8d3c2422ac8a08366322325cdb2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12ed8d3c2422ac8a08366322325cdb2b");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // Declared outside the try block so that finally can reach it; if getWritableDatabase
        // throws, it is still null when endTransaction is called.
        DBDatabase database = null;
        try {
            database = sessionDBProxy.mDBProxy.getWritableDatabase();
            sessionDBProxy.mDBProxy.beginTransaction(database);
            resultValue.setValue(sessionDBProxy.getListOnQueue2("key", keys));
            // Reached only when the lookup returns normally, so a thrown query leaves the
            // transaction unmarked when finally ends it.
            sessionDBProxy.mDBProxy.setTransactionSuccessful(database);
        } finally {
            sessionDBProxy.mDBProxy.endTransaction(database);
            Tracing.traceRunnableEnd(mSharedTraceInfo__);
        }
    }
}
