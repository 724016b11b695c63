/*
 * Creates real-time communication engine objects for a numeric project code by first asking
 * RtcEngineLoader whether that code's engine is ready, then requesting its main instance from the
 * loader. When the engine is not ready or the loader returns an object of the wrong type,
 * reportError sends a QoS metric tagged with a distinct negative code, and the caller gets null.
 * Every method first consults the shared changeQuickRedirect through PatchProxy and, when
 * supported, returns the redirect's result instead of running its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.HashMap;
import java.util.Map;

public class RtcEngineFactory {
    /**
     * Shared by every method here and passed to PatchProxy.isSupport with a per-method integer id,
     * so a redirect set on it can take over any of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<Integer, Integer> projectCodes;

    static {
        com.meituan.android.paladin.a.c(6878904143127922430L);
        projectCodes = new HashMap();
    }

    private static void reportError(Context context, String str, int i, String str2) {
        Object[] objArr = {context, str, new Integer(i), str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the proxy claims this call, the redirect runs instead and the local report below is
        // skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8076520)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8076520);
            return;
        }
        // Reporting depends on the EngineHornSelector switch; when it is off, errors are dropped
        // without any report.
        if (!EngineHornSelector.getInstance().isReportQos()) {
            return;
        }
        // Any exception while building or sending the report is swallowed, so reporting never
        // throws back into the create methods.
        try {
            HashMap hashMap = new HashMap();
            // The metric map counts one error per call; the tag map carries the code, message and
            // timestamp as strings, so code -99999 becomes "-99999".
            hashMap.put("MT_RTC_CALLBACK_ERROR", Float.valueOf(1.0f));
            HashMap hashMap2 = new HashMap();
            hashMap2.put("MT_RTC_CALLBACK_ERROR_CODE", "" + i);
            hashMap2.put("MT_RTC_CALLBACK_ERROR_MSG", str2);
            hashMap2.put("MT_RTC_CALLBACK_TS", "" + System.currentTimeMillis());
            hashMap2.put("MT_LIVE_REPORT_SCENE", "MT_RTC_CALLBACK_ERROR");
            ReportData ft = new ReportData();
            ft.liveType = LiveConstant.MTLiveType.UNKNOWN;
            ft.metricSource = LiveConstant.MetricSource.TRTC;
            // Callers pass the project code as a string, so the report is keyed by that code.
            ft.projectId = str;
            ft.timestamp = System.currentTimeMillis();
            LiveReporter.report(context, ft, hashMap, hashMap2);
        } catch (Exception unused) {
        }
    }

    public static void checkEngine2(int i, AppContextHolder2.InitialCallback initialCallback) {
        Object[] objArr = {new Integer(i), initialCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14300650)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14300650);
        } else {
            // Pure delegation: the callback goes to the loader unchanged.
            RtcEngineLoader.getInstance().checkEngine(i, initialCallback);
        }
    }

    public static RtcEngine createCloud(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9390725)) {
            return (RtcEngine) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9390725);
        }
        // Two failure codes: -99999 when the engine is not ready, -99998 when the loader's object
        // is not an RtcEngine, which includes null because instanceof is false for null.
        if (isEngineReady2(i)) {
            // The main class name is looked up per project code, unlike createEngine, which always
            // uses a fixed class name.
            String mainClassName = RtcEngineLoader.getInstance().getMainClassName(i);
            Object mainInstanceWithContextAndProjectID = RtcEngineLoader.getInstance().getMainInstanceWithContextAndProjectID(context, i, mainClassName);
            if (mainInstanceWithContextAndProjectID instanceof RtcEngine) {
                return (RtcEngine) mainInstanceWithContextAndProjectID;
            }
            reportError(context, "" + i, -99998, "createRTCCloud MTTxRTCCloud is null");
            return null;
        }
        reportError(context, "" + i, -99999, "createRTCCloud so load fail MTTxRTCCloud");
        return null;
    }

    public static AbstractStateNode createEngine(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4745438)) {
            return (AbstractStateNode) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4745438);
        }
        if (isEngineReady2(i)) {
            // Every project code asks for the same fixed class here; only the readiness check and
            // the project id vary between calls.
            Object mainInstanceWithContextAndProjectID = RtcEngineLoader.getInstance().getMainInstanceWithContextAndProjectID(context, i, "com.sankuai.meituan.mtlive.mtrtc.tx.MTTxRTCEngine");
            if (mainInstanceWithContextAndProjectID instanceof AbstractStateNode) {
                return (AbstractStateNode) mainInstanceWithContextAndProjectID;
            }
            // Here -99996 means the instance is the wrong type or null, and -99997 means the
            // engine was not ready; the caller gets null in both cases.
            reportError(context, "" + i, -99996, "createRTCEngine MTTxRTCEngine is null");
            return null;
        }
        reportError(context, "" + i, -99997, "createRTCEngine so load fail: MTTxRTCEngine");
        return null;
    }

    public static boolean isEngineReady2(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 484828)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 484828)).booleanValue();
        }
        // Readiness is decided entirely by the loader; this wrapper only adds the patch hook used
        // by both create methods.
        return RtcEngineLoader.getInstance().isEngineReady(i);
    }
}
