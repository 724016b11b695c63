/*
 * Abstract source of network report events: a subclass returns the events for a time range, each
 * holding a tag map and a JSON details object. The event constructor hands its arguments and its
 * static ChangeQuickRedirect to PatchProxy before it assigns its fields.
 */
package com.meituan.metrics;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public abstract class AbsNetReportProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract List<ReportEvent> getByTimeRange(long start, long end);

    public static class ReportEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, Object> tags;

        public JSONObject details;

        public ReportEvent(Map<String, Object> tags, JSONObject details) {
            // When PatchProxy reports a redirect for this constructor, the dispatched code runs
            // instead and tags and details stay unassigned.
            Object[] objArr = {tags, details};
            // Copying the static field to a local makes the support check and the dispatch use the
            // same redirect even if the field changes between them.
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5552468)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5552468);
                return;
            }
            this.tags = tags;
            this.details = details;
        }
    }
}
