package unnamed;

import java.util.Map;

/**
 * Map metrics to report: their tags, and each metric's value by name.
 */
public class MapMetricsPayload {
    public final Map<String, String> tags;
    public final Map<String, Float> values;

    public MapMetricsPayload(Map<String, String> tags, Map<String, Float> values) {
        this.tags = tags;
        this.values = values;
    }
}
