/*
 * Sizes itself to exactly the sizes in the incoming measure specs, does nothing in onLayout and
 * ignores layout requests, so its own bounds and its children's positions are set from outside.
 * Its draw, dispatchDraw and drawChild passes are wrapped with before/after calls on a hook
 * installed through bindDrawChildHook. The constructor reads the runtime delegate once to decide
 * whether the per-child hooks run. It may also turn off child clipping, depending on the page
 * config.
 */
package com.meituan.msc.mmpviews.scroll.blink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;

import unnamed.BackgroundHost;
import unnamed.MeasureSpecChecker;
import unnamed.ViewGroupHost;

public class BlinkContainerView extends ViewGroup implements ViewGroupHost.DrawChildHookBinder {

    static {
        com.meituan.android.paladin.a.c(-4734625902869309779L);
    }

    /**
     * Stays null until bindDrawChildHook is called, which is why every hook call below checks for
     * null first.
     */
    public ViewGroupHost drawChildHook;
    public BackgroundHost delegate;
    public ReactContext reactContext;

    // Child draw hooks only run when SR is enabled for the runtime
    public boolean srEnabled;

    public BlinkContainerView(Context context, BackgroundHost delegate) {
        super(context);

        this.delegate = delegate;
        reactContext = context instanceof ReactContext ? (ReactContext) context : null;
        // Read once here, so a later change to the runtime's SR setting does not affect an
        // existing view.
        srEnabled = (((ReactContext) context).getRuntimeDelegate() != null && ((ReactContext) context).getRuntimeDelegate().enableSR());

        if (getContext() instanceof ReactContext) {
            // Clipping is only ever relaxed here and never re-enabled; the predicate supplies the
            // custom-list config check used by the page config.
            if (MSCRenderPageConfig.shouldDisableClipChildren((ReactContext) getContext(), false, CustomListConfigChecker.getInstance())) {
                setClipChildren(false);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpecChecker.check(widthMeasureSpec, heightMeasureSpec);

        // The spec mode is ignored and only its size is used, so an UNSPECIFIED spec with size 0
        // measures 0 and an AT_MOST 500 spec measures exactly 500.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    // Layout requests are intentionally ignored
    @SuppressLint("MissingSuperCall")
    @Override
    public void requestLayout() {

    }

    @Override
    public void bindDrawChildHook(ViewGroupHost drawChildHook) {
        this.drawChildHook = drawChildHook;
    }

    public ViewGroupHost getDrawChildHook() {
        return drawChildHook;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawChildHook != null) {
            // Runs before any child is drawn, and afterDispatchDraw runs once all children are
            // done, so a hook can bracket the whole child pass.
            drawChildHook.beforeDispatchDraw(canvas);
        }

        super.dispatchDraw(canvas);

        if (drawChildHook != null) {
            drawChildHook.afterDispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawChildHook != null) {
            // Brackets the full draw, including background and dispatchDraw, so these calls run
            // outside the dispatchDraw hooks.
            drawChildHook.beforeDraw(canvas);
        }

        super.draw(canvas);

        if (drawChildHook != null) {
            drawChildHook.afterDraw(canvas);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // With SR off, a bound hook is still skipped for every child, though draw and dispatchDraw
        // hooks still run.
        if (!srEnabled) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if (drawChildHook != null) {
            drawChildHook.beforeDrawChild(canvas, child, drawingTime);
        }

        boolean ret = super.drawChild(canvas, child, drawingTime);

        if (drawChildHook != null) {
            drawChildHook.afterDrawChild(canvas, child, drawingTime);
        }

        return ret;
    }

}
