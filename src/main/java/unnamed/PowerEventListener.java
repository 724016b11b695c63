/*
 * Power dimension provider that also takes named events with attribute maps.
 */
package unnamed;

import com.meituan.metrics.PowerDimensionProvider;

import java.util.Map;

public interface PowerEventListener extends PowerDimensionProvider {
    void reportEvent(String str, Map<String, Object> map);
}
