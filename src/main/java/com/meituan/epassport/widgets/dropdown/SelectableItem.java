package com.meituan.epassport.widgets.dropdown;

/**
 * An item of an EPassportDropDown; its row shows getName.
 */
public interface SelectableItem {
    String getName();
}
