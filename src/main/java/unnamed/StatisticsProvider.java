package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Receives the Recce platform's statistics: events (type, page, element, page-info key, values)
 * and metrics (key, tags, values). A plugin registers one through ReccePlatform.setServiceProvider.
 */
public interface StatisticsProvider {
    void reportEvent(String eventType, String pageId, String elementId, String pageInfoKey, Map<String, Object> map);

    void reportMetric(String key, Map<String, Object> map, List<Float> list);

    /**
     * The ids that the UGC video edit page reports (its page id and its clip, export and back
     * events), as the host set them.
     */
    static StatisticsConfig getConfig() {
        return StatisticsConfig.getInstance();
    }
}
