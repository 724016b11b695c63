package unnamed;

import com.meituan.msc.common.report.ReportEvent;

/**
 * What metrics are reported through: it makes the entry of a metric, which the caller fills and sends.
 */
public interface ReportHost {
    /** A new entry of metric name; acc marks an accumulated (count) metric. */
    ReportEvent buildEntry(String name, boolean acc);
}
