package unnamed;

import java.util.List;

/**
 * 数据源接口
 *
 */
public interface DataSource3 {

    /**
     * 获取条目列表
     *
     * @return 条目列表
     */
    List<Sortable> getEntries();

    /**
     * 获取指定key的条目
     *
     * @param key 条目key
     * @return 条目
     */
    DataEntry getEntry(String key);
}
