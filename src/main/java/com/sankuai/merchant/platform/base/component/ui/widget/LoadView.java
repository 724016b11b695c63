package com.sankuai.merchant.platform.base.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform module's name for the core module's {@link com.sankuai.merchant.coremodule.ui.widget.LoadView}.
 */
public class LoadView extends com.sankuai.merchant.coremodule.ui.widget.LoadView {

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
