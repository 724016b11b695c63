package unnamed;

import java.util.Map;

/**
 * 提供下标映射。
 */

public interface MappingProvider {
    /**
     * 获取映射表
     *
     * @return 映射表
     */
    Map<Integer, Integer> getMapping();
}
