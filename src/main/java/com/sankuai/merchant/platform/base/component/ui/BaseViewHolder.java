package com.sankuai.merchant.platform.base.component.ui;

import android.view.View;

/**
 * The row holder that {@link com.sankuai.merchant.coremodule.ui.adapter.BaseRecyclerAdapter}
 * creates and hands to its rows' bindItem: a {@link ViewHolder} of one list row.
 */
public class BaseViewHolder extends ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
