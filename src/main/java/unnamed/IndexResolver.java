package unnamed;

import java.util.List;

/**
 * 表示一个解析后的index的定位器
 */
public interface IndexResolver {
    /**
     * 获取index的解析结果
     *
     * @param loadedList 当前在列表中已经加载的表头
     */
    int resolve(List<String> loadedList, UiListener onUiListener);
}
