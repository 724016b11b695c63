/*
 * Describes one dropdown row: its shown name, identity tag, equality test and sub-rows of its
 * type.
 */
package com.sankuai.merchant.platform.fast.widget.dropdownview;

import java.util.List;

public interface DropdownItem<T extends DropdownItem> {
    /**
     * 展示的名称
     */
    String getName();

    /**
     * 唯一标示
     */
    Object getUniqueTag();

    /**
     * 判断对象是否相等
     */
    boolean checkEquals(Object object);

    List<T> getSubList();
}
