/*
 * An entry in a dropdown: its display name, an optional child list, and the equality test used to
 * pick out the selected row.
 */
package com.sankuai.merchant.platform.fast.widget.newdropdown;

import java.util.List;

public interface DropdownNode<T> {
    boolean checkEquals(DropdownNode dropdownNode);

    String getName();

    List<T> getSubList();
}
