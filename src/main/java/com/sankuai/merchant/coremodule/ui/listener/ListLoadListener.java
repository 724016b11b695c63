package com.sankuai.merchant.coremodule.ui.listener;

import unnamed.ItemClickListener;

/**
 * What a list screen (BaseListActivity, BaseListFragment, an action sheet) hears from its
 * BaseListAdapter: a tap on an item row, with the row's view and item.
 */
public interface ListLoadListener<T> extends ItemClickListener<T> {
}
