/*
 * Interface supplying a header key-value map. defaultInstance comes from GlideHeaderUrl.Builder
 * with no options set.
 */
package unnamed;

import java.util.Map;

/**
 * 默认的Header配置
 */

public interface DefaultHeadersProvider {
    final static DefaultHeadersProvider defaultInstance = new GlideHeaderUrl.Builder().build();

    /**
     * Header默认配置Key-Value
     *
     * @return 默认Header配置
     */
    Map<String, String> getHeaders();
}
