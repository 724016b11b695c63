package unnamed;

import com.meituan.msi.lib.map.utils.report.InfoReportOcean;

/**
 * One report of the map: an analytics event, metrics, or both.
 */
public class ReportPayload {
    public InfoReportOcean infoReport;
    public MapMetricsPayload mapMetrics;
}
