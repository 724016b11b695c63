package com.sankuai.merchant.platform.fast.baseui.adapter;

import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * The list screens' adapter: {@link BaseRecyclerAdapter} (items, header and load-more footer, the
 * bind hooks) under the name those screens extend.
 */
public class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {
    public BaseListAdapter() {
        super();
    }

    public BaseListAdapter(@LayoutRes int layoutId, List<T> data) {
        super(layoutId, data);
    }
}
