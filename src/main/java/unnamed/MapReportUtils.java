/*
 * Builds map report payloads and hands them to the shared MapReportManager. One path wraps a
 * view-event map in a fixed MV-type InfoReportOcean; the other wraps tag and value maps as
 * metrics. A helper also reads an optional timeStamp field from JSON and falls back to 0.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.lib.map.utils.report.InfoReportOcean;
import com.meituan.msi.lib.map.utils.report.MapReportManager;

import java.util.Map;

public class MapReportUtils {
    static {
        Paladin.record(-5299453445985254767L);
    }

    /**
     * Has no body, so calling it only ensures the class and its static block are loaded.
     */
    public static void init() {
    }

    public static void reportMapEvent(Map<String, Object> mv) {
        ReportPayload b = new ReportPayload();
        b.infoReport = new InfoReportOcean(InfoReportOcean.OceanType.Type_MV, "ditu", "c_ditu_qxbuybhp", "b_ditu_vi7iti1w_mv", mv);
        sendReport(b);
    }

    public static void reportMapMetrics(Map<String, String> tags, Map<String, Float> values) {
        ReportPayload b = new ReportPayload();
        b.mapMetrics = new MapMetricsPayload(tags, values);
        sendReport(b);
    }

    private static void sendReport(ReportPayload payload) {
        // Both report methods pass through here, so the report call is made in one place.
        MapReportManager.getInstance().report("", payload);
    }

    public static long parseTimeStamp(JsonObject jsonObject) {
        // Yields 0 for a missing key, a JSON null, a non-numeric value such as "abc", or a null
        // jsonObject, because the default stays 0 and each of these raises a RuntimeException that
        // is swallowed.
        long timeStamp = 0;
        try {
            if (jsonObject.has("timeStamp")) {
                timeStamp = jsonObject.get("timeStamp").getAsLong();
            }
        } catch (RuntimeException ignored) {
        }

        return timeStamp;
    }
}
