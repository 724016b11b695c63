package com.dianping.screenshot.model;

import android.graphics.drawable.Drawable;

import unnamed.ScreenShotCallback;

/**
 * One entry of the screenshot float window. A non-empty jumpUrl is opened on click; otherwise the
 * listener is called. An explicit imageDrawable wins over resId for the icon. A non-empty
 * showActivityName limits the entry to that page.
 */
public class ScreenShotItemModel {
    public Drawable imageDrawable;
    public int resId;
    public String itemText;
    public String jumpUrl;
    public ScreenShotCallback listener;
    public String showActivityName;

    public ScreenShotItemModel(Drawable imageDrawable, String itemText, ScreenShotCallback listener) {
        this.imageDrawable = imageDrawable;
        this.itemText = itemText;
        this.listener = listener;
    }
}
