/*
 * Sends metric reports through a ReportHost. reportInfo and reportError delegate to report with
 * the error flag set or clear. report drops non-error names that MSCRenderReportsConfig.s does not
 * accept and turns the varargs into a tag map that always holds an errorCode. sendReport builds
 * the entry and sends it with o() for errors or m() otherwise.
 */
package unnamed;

import com.meituan.msc.config.MSCRenderReportsConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ReportUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2423525408556248385L);
    }

    /**
     * A null host drops the report; error reports always pass the config filter, while other
     * reports depend on it.
     */
    public static void report(ReportHost reportHost, String reportName, double value, boolean isError, Object... params) {
        Object[] objArr = {reportHost, reportName, new Double(value), new Byte(isError ? (byte) 1 : 0), params};
        ChangeQuickRedirect changeQuickRedirect = ReportUtil.changeQuickRedirect;
        // Static methods pass null as the PatchProxy target.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15038086)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15038086);
            return;
        }
        if (reportHost == null) {
            return;
        }
        if (isError || MSCRenderReportsConfig.s(reportName)) {
            Map<String, Object> tagParam = MapBuilder3.mapOf(params);
            // A caller-supplied errorCode is kept; only a missing one defaults to 0.
            if (!tagParam.containsKey("errorCode")) {
                tagParam.put("errorCode", 0);
            }
            // Reports coming through this path are always built with isPage set to true.
            sendReport(reportHost, reportName, true, value, isError, tagParam);
        }
    }

    public static void sendReport(ReportHost reportHost, String reportName, boolean isPage, double value, boolean errorReport, Map<String, Object> tagParam) {
        Object[] objArr = {reportHost, reportName, new Byte(isPage ? (byte) 1 : 0), new Double(value), new Byte(errorReport ? (byte) 1 : 0), tagParam};
        ChangeQuickRedirect changeQuickRedirect = ReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10801571)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10801571);
            return;
        }
        if (reportHost == null) {
            return;
        }
        // The value is passed to r and the tag map to q before the entry is sent.
        com.meituan.msc.common.report.ReportEvent reportEntry = reportHost.buildEntry(reportName, isPage).r(value).q(tagParam);
        if (errorReport) {
            reportEntry.o();
        } else {
            reportEntry.m();
        }
    }

    /**
     * Non-error report, so it is subject to the config filter in report.
     */
    public static void reportInfo(ReportHost mCodeCache, String reportMetric, double value, Object... kv) {
        Object[] objArr = {mCodeCache, reportMetric, new Double(value), kv};
        ChangeQuickRedirect changeQuickRedirect = ReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9879915)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9879915);
        } else {
            report(mCodeCache, reportMetric, value, false, kv);
        }
    }

    /**
     * Error report, so it bypasses the config filter in report.
     */
    public static void reportError(ReportHost mCodeCache, String reportMetric, double value, Object... kv) {
        Object[] objArr = {mCodeCache, reportMetric, new Double(value), kv};
        ChangeQuickRedirect changeQuickRedirect = ReportUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9369207)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9369207);
        } else {
            report(mCodeCache, reportMetric, value, true, kv);
        }
    }
}
