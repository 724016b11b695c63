package com.dianping.picassomodule.widget.normal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a plain (not grid, not scrolling) Picasso module row: a frame that the row's
 * rendered Picasso view is laid into.
 */
public class NormalView extends FrameLayout {

    public NormalView(Context context) {
        super(context);
    }
}
