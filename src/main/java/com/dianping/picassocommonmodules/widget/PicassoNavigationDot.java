package com.dianping.picassocommonmodules.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.widget.NavigationDot;

/**
 * The page dots of the lazy view pagers of Picasso pages.
 */
public class PicassoNavigationDot extends NavigationDot {
    public PicassoNavigationDot(Context context) {
        super(context);
    }

    public PicassoNavigationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
