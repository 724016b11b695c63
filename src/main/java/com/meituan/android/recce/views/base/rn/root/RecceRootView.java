package com.meituan.android.recce.views.base.rn.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a Recce bundle is rendered into; plugins are told when one is created.
 */
public class RecceRootView extends FrameLayout {

    public RecceRootView(Context context) {
        super(context);
    }

    public RecceRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
