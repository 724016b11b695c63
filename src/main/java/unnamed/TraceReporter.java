package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.metrics.traffic.TrafficTraceManager;
import com.meituan.metrics.traffic.trace.TraceSQLHelper;
import com.meituan.metrics.traffic.trace.TrafficTrace;
import com.meituan.metrics.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a traffic alarm (P0: after a foreground start, P1: ten minutes, background, the cold
 * start's total): the window's bytes and what each enabled trace counted in it.
 */
public final class TraceReporter {

    private TraceReporter() {
    }

    public static void report(TraceSQLHelper.DatabaseType type, String label, long startTime, long endTime, long rxBytes, long txBytes) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("startTime", TimeUtil.formatTimeStamp(startTime));
        optional.put("endTime", TimeUtil.formatTimeStamp(endTime));
        optional.put("rxBytes", rxBytes);
        optional.put("txBytes", txBytes);
        Map<String, String> traces = new HashMap<>();
        for (TrafficTrace trace : TrafficTraceManager.getInstance().getTraceMap().values()) {
            if (trace.isEnabled()) {
                Object counted = trace.fetchTraceForReport(type, startTime, endTime);
                if (counted != null) {
                    traces.put(trace.getName(), counted.toString());
                }
            }
        }
        optional.put("traces", traces);
        Babel.logRT(new Log.Builder("")
                .tag("mobile.traffic.trace." + label)
                .value(rxBytes + txBytes)
                .optional(optional)
                .reportChannel(ChannelHolder.getInstance().getReportChannel())
                .lv4LocalStatus(true)
                .build());
    }
}
