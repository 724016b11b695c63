/*
 * Gives the resources a web title bar is built from: a layout, a view id, icons, a progress
 * drawable, colours, and text sizes for the title and the four buttons.
 */
package com.sankuai.merchant.h5.configuration;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

public interface TitleBarResources {

    /**
     * Each annotation lets lint check the returned value's resource type: layout, id, drawable or
     * color.
     */
    @LayoutRes
    int getLayoutRes();

    @IdRes
    int getIdRes();

    @DrawableRes
    int getBackIconRes();

    @DrawableRes
    int getCloseIconRes();

    @DrawableRes
    int getMoreIconRes();

    @DrawableRes
    int getShareIconRes();

    @DrawableRes
    int getProgressDrawableRes();

    @ColorRes
    int getBackgroundColorRes();

    @ColorRes
    int getTitleColorRes();

    @ColorRes
    int getProgressColorRes();

    @ColorRes
    int getButtonRRColorRes();

    @ColorRes
    int getButtonRLColorRes();

    @ColorRes
    int getButtonLLColorRes();

    @ColorRes
    int getButtonLRColorRes();

    /**
     * Unlike the getters above, the text sizes carry no resource-type annotation.
     */
    int getButtonLLTextSize();

    int getButtonLRTextSize();

    int getButtonRLTextSize();

    int getButtonRRTextSize();

    int getTitleTextSize();
}
