/*
 * Loads the stored sessions whose peerAppId column equals one app id and places the list in the
 * caller's ResultValue. The trace captured in the constructor brackets the query in run.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;

public class AppIdListTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    public final ResultValue resultValue;
    public final short appId;
    private TraceInfo mSharedTraceInfo__;

    public AppIdListTask(SessionDBProxy sessionDBProxy, ResultValue resultValue, short appId) {
        this.sessionDBProxy = sessionDBProxy;
        this.resultValue = resultValue;
        this.appId = appId;
        // Read here rather than in run, so the markers in run belong to the trace that was active
        // where the task was created.
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "beddae51d812fcbf7a9dfae7be4440ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "beddae51d812fcbf7a9dfae7be4440ed");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // The short id is matched as decimal text, so 12 is passed as "12".
        resultValue.setValue(sessionDBProxy.getListOnQueue(null, "peerAppId",
                String.valueOf(appId)));
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }
}
