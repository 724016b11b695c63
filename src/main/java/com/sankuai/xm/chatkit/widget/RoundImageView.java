package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded portrait view under the name the session list screens use; it is the kit's
 * com.sankuai.xm.ui.view.RoundImageView, so the chat list rows serve both the older and the
 * session list screens.
 */
public class RoundImageView extends com.sankuai.xm.ui.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
