/*
 * Reads the session list from one specific DBDatabase by calling getListOnQueue with null column
 * and value, and stores the result in the caller's ResultValue. The trace active at construction
 * brackets the read.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;

public class DatabaseListTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    public final ResultValue resultValue;
    /**
     * Passed straight to getListOnQueue; the other tasks here pass null in this position.
     */
    public final DBDatabase database;
    private TraceInfo mSharedTraceInfo__;

    public DatabaseListTask(SessionDBProxy sessionDBProxy, ResultValue resultValue, DBDatabase database) {
        this.sessionDBProxy = sessionDBProxy;
        this.resultValue = resultValue;
        this.database = database;
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        // A patched run registered with PatchProxy takes over, and this body returns early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "584d597e208e7825587cef8f29cdc085", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "584d597e208e7825587cef8f29cdc085");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        resultValue.setValue(sessionDBProxy.getListOnQueue(database, null, null));
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }
}
