package com.meituan.msc.modules.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one page of a mini program as its container lays it out; the renderer fills it.
 */
public class BasePage extends FrameLayout {
    public BasePage(Context context) {
        super(context);
    }
}
