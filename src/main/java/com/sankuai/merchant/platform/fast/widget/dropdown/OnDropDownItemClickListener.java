package com.sankuai.merchant.platform.fast.widget.dropdown;

/**
 * A {@link DropDownItemClickListener} that can be written as a lambda: it has to say what the
 * chosen item does.
 */
public interface OnDropDownItemClickListener<T> extends DropDownItemClickListener<T> {
    @Override
    void OnItemClick(T item);
}
