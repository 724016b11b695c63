/*
 * Turns live-playback log messages into reports and Logan entries. logEvent renders an object as
 * text with toLogString and hands it to logMessage, which wraps it in a map for reportLog.
 * reportLog stamps the time and a fixed scene, then sends the map to both ReportSender and
 * LogUploader2. logFiltered and logLogan write to Logan instead, and debugPrint writes to standard
 * output only in debug mode. init must run before logEvent for shouldReport to see the real
 * isMtContext, because the static flag stays false until then.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.horn.PlayController;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveLog2 {
    /**
     * Written only by init. While it reads false, shouldReport never suppresses a message.
     */
    public static boolean isMtContext;
    public static ChangeQuickRedirect changeQuickRedirect ;
    static {
        com.meituan.android.paladin.a.c(-2673252443247813986L);
    }

    /**
     * A Map is rendered as JSON text and returned at once; if the JSONObject constructor throws,
     * the map's toString is used instead. Any other non-null object gives its toString, and null
     * gives an empty string, which logMessage then drops.
     */
    private static String toLogString(Object detail) {
        Object[] args = new Object[] {
                detail
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        String logString;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12332670)) {
            logString = (String)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    12332670);
        } else if (detail instanceof Map) {
            try {
                return new JSONObject((Map) detail).toString();
            } catch (Exception e) {
                new StringBuilder().append("Map to JSON failed: ").append(e.getMessage());
            }
            logString = detail.toString();
        } else if (detail != null) {
            logString = detail.toString();
        } else {
            logString = "";
        }
        return logString;
    }

    /**
     * Sets isMtContext by comparing the context's package name exactly with a fixed package name.
     * A null context clears the flag and emits a line through debugPrint.
     */
    public static void init(Context mContext) {
        Object[] args = new Object[] {
                mContext
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 160579)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    160579);
        } else {
            if (mContext != null) {
                String packageName = mContext.getPackageName();
                isMtContext = packageName.equals("com.sankuai.meituan");
            } else {
                isMtContext = false;
                debugPrint("LogUtils", "Context is null, setting isMtContext to false");
            }
        }
    }

    /**
     * The context comes from AppContextHolder2; without one, only a Logan note is written and the
     * message is dropped. The print-mode filter applies only when both the report switch and the
     * A/B flag are on; otherwise every message is logged. Example: with both on, isMtContext true
     * and printMode MODE_MULTI, shouldReport gives false and nothing is logged. The same call with
     * either one off is logged.
     */
    public static void logEvent(Object message, int printMode) {
        Object[] args = new Object[] {
                message, printMode
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 13480854)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    13480854);
        } else {
            Context mContext = AppContextHolder2.getInstance().getContext();
            if (mContext == null) {
                logLogan("Context is null in MTLiveEngineEx");
                return;
            }
            boolean enableSwitch = PlayController.getInstance().isLogReportEnabled();
            boolean ifABTest = ServiceRegistry.getInstance(mContext).isSupported("ab_arena_log_report_compact_test");
            if (enableSwitch && ifABTest) {
                if (shouldReport(printMode)) {
                    logMessage(toLogString(message));
                }
            } else {
                logMessage(toLogString(message));
            }
        }
    }

    /**
     * True only when ReporterConfig has a listener and that listener reports debug. With no
     * listener registered the result is false.
     */
    private static boolean isDebugEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        boolean isDebugEnabled;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 482231)) {
            isDebugEnabled = (Boolean)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    482231);
        } else {
            DebugConfig2 debugConfig = ReporterConfig.getListener();
            isDebugEnabled = debugConfig != null && debugConfig.isDebug();
        }
        return isDebugEnabled;
    }

    /**
     * Null or empty details are ignored. The black list is checked before the filter list, so a
     * detail matching both is dropped. Only details matching the filter list reach Logan, as one
     * line that combines level, module and detail.
     */
    public static void logFiltered(String logLevel, String logModule, String logDetail) {
        Object[] args = new Object[] {
                logLevel, logModule, logDetail
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 5142852)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    5142852);
        } else if (!TextUtils.isEmpty(logDetail)) {
            if (LogReportConfig2.getInstance().matchesBlackList(logDetail)) {
                return;
            }
            if (LogReportConfig2.getInstance().matchesFilterList(logDetail)) {
                String logContent = "logLevel:" + logLevel + ",logModule:" + logModule + ",logDetail:" + logDetail;
                if (isDebugEnabled()) {
                    new StringBuilder().append("Logan: log  = ").append(logContent);
                }
                Logan.w(logContent, 40, new String[] {"MTLiveQos"});
            }
        }
    }

    /**
     * Null or empty messages are skipped. The message goes into a new mutable HashMap because
     * reportLog adds its own keys to the map it receives.
     */
    public static void logMessage(String message) {
        Object[] args = new Object[] {
                message
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 10668644)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    10668644);
        } else if (!TextUtils.isEmpty(message)) {
            Map<String, String > logMap = new HashMap<String,String>();
            logMap.put("logMsg", message);
            reportLog(logMap);
        }
    }

    /**
     * Writes into the caller's map, so an unmodifiable map throws before anything is sent; that
     * exception is caught and only printed. Send and upload run in order inside one try, so an
     * exception from ReportSender also skips LogUploader2. The context is fetched again here
     * without a null check.
     */
    public static void reportLog(Map<String, String> logMap) {
        Object[] args = new Object[] {
                logMap
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 15297176)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    15297176);
        } else {
            try {
                logMap.put("logTime", String.valueOf(System.currentTimeMillis()));
                logMap.put("MT_LIVE_REPORT_SCENE", "MT_LIVE_BEFORE_START");
                ReportData metricsEvent = new ReportData();
                metricsEvent.liveType = LiveConstant.MTLiveType.UNKNOWN;
                metricsEvent.metricSource = LiveConstant.MetricSource.PLAY_EVENT;
                LiveLog2.debugPrint("LiveCoreLog", logMap.toString());
                ReportSender.send(AppContextHolder2.getInstance().getContext(), metricsEvent, null, logMap);
                LogUploader2.upload(AppContextHolder2.getInstance().getContext(), logMap, "LiveCoreLog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the message to Logan whatever the debug setting, with the same numeric argument and
     * MTLiveQos tag that logFiltered uses.
     */
    public static void logLogan(String message) {
        Object[] args = new Object[] {
                message
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 3009908)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    3009908);
        } else {
            if (isDebugEnabled()) {
                new StringBuilder().append("Logan: log  = ").append(message);
            }
            Logan.w(message, 40, new String[] {
                    "MTLiveQos"
            });
        }
    }

    /**
     * Prints only in debug mode. The line holds tag, wall-clock milliseconds, current thread,
     * process id and message, separated by " : ".
     */
    public static void debugPrint(String tag, String message) {
        Object[] args = new Object[] {
                tag, message
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 7772623)) {
            PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    7772623);
        } else if (isDebugEnabled()) {
            System.out.println(tag + " : " + System.currentTimeMillis() + " : " +
                    Thread.currentThread() + " : " +
                    android.os.Process.myPid() + " : " + message);
        }
    }

    public static boolean isMtContext() {
        return isMtContext;
    }

    /**
     * Suppresses only the case where isMtContext is true and printMode equals
     * PrintModes.MODE_MULTI. Example: isMtContext true with MODE_MULTI gives false; any other
     * mode, or isMtContext false, gives true.
     */
    private static boolean shouldReport(int printMode) {
        boolean shouldReport;
        Object[] args = new Object[] {
                printMode
        };
        ChangeQuickRedirect changeQuickRedirect = LiveLog2.changeQuickRedirect;
        if ( PatchProxy.isSupport(args, null, changeQuickRedirect, 749209)) {
            shouldReport = (Boolean)PatchProxy.accessDispatch(args,
                    null,
                    changeQuickRedirect,
                    749209);
        } else {
            shouldReport = !(isMtContext() && printMode == PrintModes.MODE_MULTI);
        }
        return shouldReport;
    }
}
