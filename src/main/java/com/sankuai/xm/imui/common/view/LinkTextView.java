package com.sankuai.xm.imui.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The IM UI's link text view: the chat kit's LinkTextView under the name the IM UI's screens and
 * layouts use.
 */
public class LinkTextView extends com.sankuai.xm.chatkit.widget.LinkTextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
