package unnamed;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.Collections;
import java.util.Map;

/**
 * The ffp traffic figures of a time window: the request traffic tracker's summary (peak in-flight
 * count, per category, total started) of the snapshots between the two times. Empty while the ffp
 * traffic report is off.
 */
public class TrafficStatistics {
    private static volatile TrafficStatistics instance;

    public static TrafficStatistics getInstance() {
        if (instance == null) {
            synchronized (TrafficStatistics.class) {
                if (instance == null) {
                    instance = new TrafficStatistics();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> getStatistics(long from, long to) {
        if (!TunnelConfigManager.isFfpTrafficReportEnabled()) {
            return Collections.emptyMap();
        }
        return RequestTrafficTracker.getInstance().getStatsBetween("ffp", from, to);
    }
}
