/*
 * Contract each dropdown level uses to fill its list, read it back and mark one entry as selected.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

import java.util.List;

public interface DropdownBinder<T> {
    List<T> getItems();

    void setItems(List<T> list);

    void setSelectedItem(T t);
}
