package com.sankuai.merchant.platform.fast.baseui.ui;

import android.view.View;

/**
 * The row holder that {@link com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter}
 * creates for its item rows: a {@link ViewHolder} whose views are looked up by id and filled.
 */
public class ItemViewHolder extends ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
