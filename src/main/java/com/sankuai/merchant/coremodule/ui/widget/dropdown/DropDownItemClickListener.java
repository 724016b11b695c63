package com.sankuai.merchant.coremodule.ui.widget.dropdown;

/** Told which item of a dropdown was chosen. */
public interface DropDownItemClickListener<T> {
    void onItemSelected(T item);
}
