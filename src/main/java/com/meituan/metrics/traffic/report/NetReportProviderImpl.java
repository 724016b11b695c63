/*
 * Supplies network report events to the metrics framework by answering time-range queries straight
 * from the shared NetReportCache instance.
 */
package com.meituan.metrics.traffic.report;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.AbsNetReportProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NetReportProviderImpl extends AbsNetReportProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3591492277153852556L);
    }

    @Override
    public List<AbsNetReportProvider.ReportEvent> getByTimeRange(long start, long end) {
        Object[] objArr = {new Long(start), new Long(end)};
        ChangeQuickRedirect changeQuickRedirect = NetReportProviderImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7243151)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7243151);
        }
        return NetReportCache.getInstance().queryCache(start, end);
    }
}
