/*
 * An entry of a dropdown list, shown as the text getLabel returns.
 */
package com.meituan.epassport.widgets.dropdown;

public interface DropdownItem {
    String getLabel();
}
