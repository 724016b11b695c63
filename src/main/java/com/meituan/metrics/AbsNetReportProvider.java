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

    /**
     * Subclasses return the records that belong to the window from start to end.
     */
    public abstract List<NetReportRecord> getByTimeRange(long start, long end);

    public static class NetReportRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, Object> params;

        public JSONObject extras;

        public NetReportRecord(Map<String, Object> params, JSONObject extras) {
            // When PatchProxy reports a redirect for this constructor, the dispatched code runs
            // instead and params and extras stay unassigned.
            Object[] objArr = {params, extras};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5552468)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5552468);
                return;
            }
            // Both references are stored directly, not copied, so later changes to the map or the
            // JSONObject show through the record.
            this.params = params;
            this.extras = extras;
        }
    }
}
