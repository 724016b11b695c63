package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Metric sender of the RTC event reporter; same behaviour as LiveReporter.report.
 */
public class ReportSender2 {

    public static void send(Context context, ReportData reportData, Map<String, Float> metrics, Map<String, String> tags) {
        LiveReporter.report(context, reportData, metrics, tags);
    }
}
