/*
 * Deprecated callback that receives one stats record: type, timestamp, duration, and multimaps of
 * tags and fields.
 */
package unnamed;

import java.util.List;
import java.util.Map;

@Deprecated
public interface MetricStatsListener {

    @Deprecated
    void onStats(String type, long timestamp, long duration, Map<String, List<String>> tags, Map<String, List<String>> fields);
}
