package unnamed;

import java.util.List;

/**
 * 层级选择的选项模型的基建
 */
public interface DropDownItem2 <T, R> {

    /**
     * 获取显示名
     * @return 返回显示名
     */
    String nameString();

    /**
     * 是否有父级
     * @return 返回结果
     */
    boolean hasParent();

    /**
     * 是否有子级
     * @return 返回结果
     */
    boolean hasChild();

    /**
     * 获取子项列表
     * @return 子项列表
     */
    List<R> getChildList();

    /**
     * 获取唯一标识
     * @return 唯一标识
     */
    Object getUniqueTag();

    /**
     * The item itself as its own model type (the city list, the POI).
     */
    T getData();
}
