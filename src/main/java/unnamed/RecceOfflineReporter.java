/*
 * Records offline-package metrics for two milestones, cache success and prepare success, by
 * sending a named event with a MetricsBuilder map to ReportUtil2.report. Both sending paths first
 * ask isOfflineReportEnabled, which looks the business id up in the RecceOfflineHornManager
 * singleton, so nothing is sent for a business without a bean or with reporting switched off.
 * Version lists are flattened to one comma-separated string by joinVersions. Durations are the
 * current wall-clock millis minus start times supplied by the caller. Each method opens with the
 * same PatchProxy check, which can hand the call elsewhere and skip the body.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.offline.RecceOfflineFetchType;
import com.meituan.android.recce.offline.RecceOfflineHornBusinessBean;
import com.meituan.android.recce.offline.RecceOfflineManagerType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class RecceOfflineReporter {

    /**
     * Passed to PatchProxy.isSupport at the start of every method; when that check succeeds, the
     * work goes to PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads, before any reporting method can be called.
        Paladin.register(-3390471043799858274L);
    }

    /**
     * 离线包缓存成功打点
     */
    public static void reportCacheSuccess(Context context, String businessId, List<String> version, long startTime, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, new Long(startTime), recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1184464)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1184464);
            return;
        }
        // getType is called on recceOfflineManagerType here, before the enable check, so it must
        // be non-null even for businesses whose reporting is off.
        String log = "onRecceOfflineCacheSuccess: businessId is " + businessId +
                ", duration is " + (System.currentTimeMillis() - startTime) +
                ", version is " + version +
                ", recceOfflineManagerType is " + recceOfflineManagerType.getType();

        // Returns quietly when the business has no Horn bean or has offline request reporting
        // disabled.
        if (!isOfflineReportEnabled(businessId)) {
            return;
        }

        // duration_total comes from a fresh System.currentTimeMillis call, so it can differ by a
        // few milliseconds from the log value; a startTime taken 2000 ms earlier gives about 2000.
        // fetch_type is always Prefetch here.
        ReportUtil2.report(context, "recce_offline_cache", MetricsBuilder
                .create()
                .put("status", "success")
                .put("wasm_name", businessId)
                .put("wasm_version",  joinVersions(version))
                .put("duration_total", System.currentTimeMillis() - startTime)
                .put("fetch_type", RecceOfflineFetchType.Prefetch.getType())
                .put("offline_manager_v", recceOfflineManagerType.getType())
                .build());
    }

    /**
     * 离线包 准备成功打点
     */
    public static void reportPrepareSuccessForVersion(Context context, String businessId, String version, final long startTime, final long stepStartTime, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, new Long(startTime), new Long(stepStartTime), recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4257752)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4257752);
            return;
        }
        // Wraps the single version in a one-element list so both variants share one reporting
        // path; joinVersions then yields the version itself with no comma.
        List<String> versions = new ArrayList<>();
        versions.add(version);
        reportPrepareSuccess(context, businessId, versions, startTime, stepStartTime, recceOfflineManagerType);
    }

    /**
     * 离线包 准备成功打点
     */
    public static void reportPrepareSuccess(Context context, String businessId, List<String> version, final long startTime, final long stepStartTime, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, new Long(startTime), new Long(stepStartTime), recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4005586)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4005586);
            return;
        }
        String log = "onRecceOfflinePrepareSuccess: businessId is " + businessId +
                ", duration is " + (System.currentTimeMillis() - startTime) +
                ", version is " + version +
                ", recceOfflineManagerType is " + recceOfflineManagerType.getType();

        if (!isOfflineReportEnabled(businessId)) {
            return;
        }

        // Two timings are sent: duration_total from the overall startTime and duration from this
        // step's stepStartTime. With startTime 5000 ms ago and stepStartTime 1200 ms ago they come
        // out near 5000 and 1200.
        ReportUtil2.report(context, "recce_offline_prepare", MetricsBuilder.create()
                .put("status", "success")
                .put("wasm_name", businessId)
                .put("wasm_version", joinVersions(version))
                .put("offline_manager_v", recceOfflineManagerType.getType())
                .put("fetch_type", RecceOfflineFetchType.Prefetch.getType())
                .put("duration_total", System.currentTimeMillis() - startTime)
                .put("duration", System.currentTimeMillis() - stepStartTime)
                .build());
    }

    public static void reportRequestStart(Context context, String businessId, List<String> version, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6539158)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6539158);
            return;
        }
        // getType is called without a null check, so recceOfflineManagerType must be non-null here
        // too.
        String log = "onRecceOfflineRequestStart: businessId is " +  businessId +
                ", version is " + version +
                ", recceOfflineManagerType is " + recceOfflineManagerType.getType();
    }

    public static void reportPrepareStart(Context context, String businessId, List<String> version, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16545845)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16545845);
            return;
        }
        String log = "onRecceOfflinePrepareStart: businessId is " +  businessId +
                ", recceOfflineManagerType is " + recceOfflineManagerType.getType();
    }

    public static void reportPrepareFail(Context context, String businessId, List<String> version, String errorMessage, RecceOfflineManagerType recceOfflineManagerType) {
        Object[] objArr = {context, businessId, version, errorMessage, recceOfflineManagerType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2629379)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2629379);
            return;
        }
        String log = "onRecceOfflinePrepareFail: businessId is " + businessId +
                ", errorMessage is " + errorMessage +
                ", recceOfflineManagerType is " +  recceOfflineManagerType.getType();
    }

    /**
     * Puts a comma only between elements, with no spaces: ["1.2", "1.3"] gives "1.2,1.3" and
     * ["1.2"] gives "1.2". A null or empty list gives an empty string, so the body never returns
     * null.
     */
    private static String joinVersions(List<String> version) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{version}, null, changeQuickRedirect2, 12349496)) {
            return (String) PatchProxy.accessDispatch(new Object[]{version}, null, changeQuickRedirect2, 12349496);
        }
        if (version == null || version.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < version.size(); i++) {
            sb.append(version.get(i));
            if (i != version.size() - 1) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * A missing bean counts as disabled; otherwise the bean's isEnableOfflineRequestReport flag
     * decides.
     */
    private static boolean isOfflineReportEnabled(String businessId){
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{businessId}, null, changeQuickRedirect2, 130922)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{businessId}, null, changeQuickRedirect2, 130922);
        }
        RecceOfflineHornBusinessBean businessBean = com.meituan.android.recce.offline.RecceOfflineHornManager.getInstance().getBusinessBean(businessId);
        if (businessBean == null) {
            return false;
        }
        return businessBean.isEnableOfflineRequestReport();
    }
}
