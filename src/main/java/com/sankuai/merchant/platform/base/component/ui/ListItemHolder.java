package com.sankuai.merchant.platform.base.component.ui;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * The row holder of an {@link com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter}:
 * an {@link ItemViewHolder} with the short image setters the list screens call.
 */
public class ListItemHolder extends ItemViewHolder {

    public ListItemHolder(View itemView) {
        super(itemView);
    }

    /** Loads the image at url into the ImageView id; an empty url clears it. */
    public ListItemHolder setImage(int id, String url) {
        setImageUrl(id, url);
        return this;
    }

    public ListItemHolder setImageRes(int id, @DrawableRes int res) {
        setImageResource(id, res);
        return this;
    }
}
