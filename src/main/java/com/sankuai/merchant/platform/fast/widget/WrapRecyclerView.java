/*
 * A RecyclerView that never intercepts touches from its children. It still runs its own touch
 * handling but always reports touches as unconsumed.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WrapRecyclerView extends RecyclerView {

    static {
        com.meituan.android.paladin.b.a("df0a06cd2b257741640a4f67428076f6");
    }

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no child takes ACTION_DOWN, returning false here means Android sends the rest of
        // that gesture to the parent rather than this view.
        super.onTouchEvent(event);
        return false;
    }

}
