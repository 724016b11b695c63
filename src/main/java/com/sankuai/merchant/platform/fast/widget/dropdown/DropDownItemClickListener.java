package com.sankuai.merchant.platform.fast.widget.dropdown;

/**
 * Hears the item chosen in a drop-down, typed as the drop-down's items. A screen overrides either
 * name; the drop-down calls onItemClick.
 */
public interface DropDownItemClickListener<T> {
    default void onItemClick(T item) {
        OnItemClick(item);
    }

    default void OnItemClick(T item) {
    }
}
