package com.sankuai.merchant.platform.base.component.ui;

import android.view.View;

/**
 * The row holder of {@link com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter}: a
 * {@link ViewHolder} with its views looked up by id and filled (text, image by address or
 * resource).
 */
public class ItemViewHolder extends ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
