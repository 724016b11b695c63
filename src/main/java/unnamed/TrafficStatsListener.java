package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Hears the bytes of each request the traffic monitor counted, with its headers.
 */
public interface TrafficStatsListener extends BaseListener {
    void onTrafficStats(String url, long rxBytes, long txBytes, Map<String, List<String>> requestHeaders,
                        Map<String, List<String>> responseHeaders);
}
