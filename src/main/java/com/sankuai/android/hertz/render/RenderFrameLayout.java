/*
 * Wraps a view in a transparent FrameLayout that, after each draw, asks a listener whether the
 * named page has finished rendering, and stops asking once the listener answers true. wrap moves
 * the child's layout params onto the wrapper and makes the child fill it. The visibility and
 * background setters do nothing, so callers cannot hide the wrapper or give it a background.
 */
package com.sankuai.android.hertz.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public final class RenderFrameLayout extends FrameLayout implements b {
    private boolean complete;
    private String pageName;
    private b.a listener;

    public RenderFrameLayout(Context context, String pageName, b.a listener) {
        super(context);
        this.complete = false;
        // Goes through super because this class's own setBackgroundColor ignores every call.
        super.setBackgroundColor(Color.TRANSPARENT);
        this.pageName = pageName;
        this.listener = listener;
    }

    /**
     * @param pageName 页面id
     * @param child    View的LayoutParams被复制给wrap返回的FrameLayout;
     *                 child被添加到wrap返回的FrameLayout布局区域: MATCH、MATCH
     */
    public static RenderFrameLayout wrap(String pageName, View child, b.a listener) {
        RenderFrameLayout layout = new RenderFrameLayout(child.getContext(), pageName, listener);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        // A child that was never added to a parent may have no params, and then the wrapper gets
        // none from it.
        if (layoutParams != null) {
            layout.setLayoutParams(layoutParams);
        }
        child.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(child);
        return layout;
    }

    @Override
    public void setVisibility(int visibility) {
    }


    @Override
    public void setBackgroundColor(int color) {
    }


    @Override
    public void setBackground(Drawable background) {
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    public void setComplete(final boolean complete) {
        this.complete = complete;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn before the check, so the listener is asked only after the frame's
        // content has been drawn.
        super.dispatchDraw(canvas);
        // Completion is checked after every draw until the listener reports true.
        // setComplete(false) restarts the checks.
        if (!complete && listener != null) {
            complete = listener.a(this, pageName);
        }
    }
}
