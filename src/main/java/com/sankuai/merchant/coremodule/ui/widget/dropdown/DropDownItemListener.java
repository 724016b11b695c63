package com.sankuai.merchant.coremodule.ui.widget.dropdown;

/** The name the data screens give a dropdown's item listener. */
public interface DropDownItemListener<T> extends DropDownItemClickListener<T> {
}
