/*
 * Fetches the stored sessions whose category column equals one category value and sets that list
 * on the caller's ResultValue. The work runs between the begin and end markers of the trace that
 * was current when the task was created.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;

public class CategoryListTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    public final ResultValue resultValue;
    public final int category;
    private TraceInfo mSharedTraceInfo__;

    public CategoryListTask(SessionDBProxy sessionDBProxy, ResultValue resultValue, int category) {
        this.sessionDBProxy = sessionDBProxy;
        this.resultValue = resultValue;
        this.category = category;
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        // When PatchProxy supplies a replacement for run, that replacement handles the call and
        // the query is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f73a960ef09b375401163c7a2a3bc9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f73a960ef09b375401163c7a2a3bc9f");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // The int category is compared as decimal text, so 7 is passed as "7".
        resultValue.setValue(sessionDBProxy.getListOnQueue(null, "category",
                String.valueOf(category)));
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }
}
