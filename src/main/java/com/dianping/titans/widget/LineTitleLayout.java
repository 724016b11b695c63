package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The row of the web container that holds its title bar. In immersive mode (page drawn under the
 * status bar) its children get the status bar's height as extra top padding.
 */
public class LineTitleLayout extends FrameLayout {

    public LineTitleLayout(Context context) {
        super(context);
    }

    public LineTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
