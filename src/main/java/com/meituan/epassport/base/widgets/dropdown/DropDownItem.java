/*
 * Entry contract for EPassportDropDown, whose type parameter is bounded by it.
 */
package com.meituan.epassport.base.widgets.dropdown;

public interface DropDownItem {
    String getLabel();
}
