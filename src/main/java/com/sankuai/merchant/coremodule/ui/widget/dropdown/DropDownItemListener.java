package com.sankuai.merchant.coremodule.ui.widget.dropdown;

/**
 * The name the data screens give a dropdown's item listener: a screen implements onItemSelected
 * or onItemClick, which onItemSelected hands on to.
 */
public interface DropDownItemListener<T> extends DropDownItemClickListener<T> {

    @Override
    default void onItemSelected(T item) {
        onItemClick(item);
    }

    default void onItemClick(T item) {
    }
}
