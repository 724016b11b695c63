package com.dianping.bizcomponent.preview.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.widget.NavigationDot;

/**
 * The page dots of the photo previews and the head image flipper.
 */
public class BizNavigationDot extends NavigationDot {
    public BizNavigationDot(Context context) {
        super(context);
    }

    public BizNavigationDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
