package com.sankuai.merchant.platform.base.component.ui;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

/**
 * A list row's views by id, under the package the platform screens import: the row holder of
 * {@link com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder} with the setters these screens
 * call.
 */
public class ViewHolder extends com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setTextColor(int id, @ColorInt int color) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }

    /** The image at url, the placeholder until it comes. */
    public ViewHolder setImage(int id, String url, @DrawableRes int placeholderRes) {
        setImageUrl(id, url, placeholderRes);
        return this;
    }

    public ViewHolder loadImageWithPlaceholder(int id, String url, @DrawableRes int placeholderRes) {
        setImageUrl(id, url, placeholderRes);
        return this;
    }
}
