package com.sankuai.merchant.coremodule.ui.listener;

/**
 * A list row's tap with its item, under the package the core module's lists import.
 */
public interface ItemClickListener<T> extends unnamed.ItemClickListener<T> {
}
