package com.sankuai.merchant.food.widget.dropdown;

/**
 * Told which item of a dropdown was chosen. The adapters call onItemSelected; a listener may
 * implement that or onItemClick, which onItemSelected hands on to.
 */
public interface DropDownItemListener<T> {

    default void onItemSelected(T item) {
        onItemClick(item);
    }

    default void onItemClick(T item) {
    }
}
