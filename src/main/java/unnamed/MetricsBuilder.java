package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the tags of one Recce metric, in a chain: create().put(k, v)...build().
 */
public class MetricsBuilder {
    private final Map<String, Object> tags = new HashMap<>();

    public static MetricsBuilder create() {
        return new MetricsBuilder();
    }

    public MetricsBuilder put(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return new HashMap<>(tags);
    }
}
