package com.meituan.android.recce.views.base.rn.root;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.BusinessContextCompat;

/**
 * The view a Recce bundle is rendered into; plugins are told when one is created.
 */
public class RecceRootView extends FrameLayout {

    private BusinessContextCompat recceBusinessContext;

    /** A root view for the page that businessContext describes; its context is the page's. */
    public RecceRootView(BusinessContextCompat businessContext) {
        super(businessContext.getContext());
        this.recceBusinessContext = businessContext;
    }

    public RecceRootView(Context context) {
        super(context);
    }

    public RecceRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessContextCompat getRecceBusinessContext() {
        return recceBusinessContext;
    }
}
