package com.sankuai.merchant.platform.fast.baseui.listener;

import android.view.View;

/**
 * Hears a click on a list row: the row's view and its item. The same callback as
 * {@link ItemClickListener} (and the list adapters' own), under the name the list screens
 * implement.
 */
public interface OnItemClickListener<T> extends ItemClickListener<T>, unnamed.ItemClickListener<T> {
    @Override
    void onItemClick(View view, T t);
}
