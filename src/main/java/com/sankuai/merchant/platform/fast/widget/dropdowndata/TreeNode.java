package com.sankuai.merchant.platform.fast.widget.dropdowndata;

import java.util.List;

/**
 * 树结构节点
 */
public interface TreeNode<T, R> {

    /**
     * 获取展示名称
     */
    String nameString();

    /**
     * 获取唯一标示
     */
    Object getUniqueTag();

    /**
     * 获取关联数据
     */
    T getData();

    /**
     * 是否有儿子
     */
    boolean hasChild();

    /**
     * 是否有父亲
     */
    boolean hasParent();

    /**
     * 获取儿子列表
     */
    List<R> getChildList();
}
