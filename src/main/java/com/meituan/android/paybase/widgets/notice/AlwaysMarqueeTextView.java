/*
 * A TextView that always reports itself focused, so marquee scrolling keeps running even when the
 * view does not hold focus.
 */
package com.meituan.android.paybase.widgets.notice;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;

/**
 * 始终保持焦点以持续跑马灯滚动的TextView
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    static {
        a.c(2877225600878777872L);
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // The platform only runs the marquee on a focused or selected view, so returning true
        // keeps it scrolling.
        return true;
    }
}
