/*
 * Builds a session list filtered by category. It reads candidate sessions for the categories in
 * mapCategory and keeps only those whose category is a key. Each kept session is either appended
 * or passed to updateAggregationSession, depending on the Boolean stored for its category. The
 * finished list goes to resultValue, with the creator's trace wrapped around the work.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryAggregationTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    /**
     * Keys are categories and values are Boolean flags; a key mapped to null fails on the unboxing
     * cast in run.
     */
    public final HashMap mapCategory;
    public final ResultValue resultValue;
    private TraceInfo mSharedTraceInfo__;

    public CategoryAggregationTask(SessionDBProxy sessionDBProxy, HashMap mapCategory, ResultValue resultValue) {
        this.sessionDBProxy = sessionDBProxy;
        this.mapCategory = mapCategory;
        this.resultValue = resultValue;
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4ce583b5db0f9dfc458e77835314f54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4ce583b5db0f9dfc458e77835314f54");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // Starts empty and is always what gets published, so a null query result yields an empty
        // list rather than null.
        final List list = new ArrayList();
        List<DBSession> listFromDb = sessionDBProxy.getCategoryListOnQueue(null, mapCategory);
        if (listFromDb != null) {
            for (DBSession item : listFromDb) {
                // Sessions whose category is not a key are dropped. For example, with {1: true, 2:
                // false}, categories 1, 2 and 3 send the first to updateAggregationSession, append
                // the second and skip the third.
                if (mapCategory.containsKey(item.getCategory())) {
                    // true means sessions of this category are aggregated into one entry
                    if ((Boolean) mapCategory.get(item.getCategory())) {
                        sessionDBProxy.updateAggregationSession(list, item);
                    } else {
                        list.add(item);
                    }
                }
            }
        }
        resultValue.setValue(list);
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }
}
