/*
 * Sends one log line to a live-streaming reporting pipeline: the message and current timestamp
 * become a JSON content string on a LogRecord tagged with a trace id and business type, paired
 * with ReportData marked as playback with an unknown metric source.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2580740571258596579L);
    }

    /**
     * str is the business type, str2 the trace id and str3 the message text.
     */
    public static void reportLog(Context context, String str, String str2, String str3) {
        Object[] objArr = {context, str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = LiveLogReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3930942)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3930942);
            return;
        }
        // Any exception from building or sending is swallowed by the catch below, so a reporting
        // failure never reaches the caller.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("logMsg", str3);
            hashMap.put("logTime", TimestampFormatter.getCurrentTimestamp());
            JSONObject jSONObject = new JSONObject(hashMap);
            LogRecord logRecord = new LogRecord();
            logRecord.content = jSONObject.toString();
            logRecord.traceId = str2;
            ReportData reportData = new ReportData();
            reportData.liveType = LiveConstant.MTLiveType.PLAY;
            reportData.metricSource = LiveConstant.MetricSource.UNKNOW;
            logRecord.bizType = str;
            ReportSender.send(context, reportData, logRecord, null);
        } catch (Exception e) {
        }
    }
}
