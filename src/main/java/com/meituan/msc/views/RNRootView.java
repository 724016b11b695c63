/*
 * A ReactRootView subclass that reports child additions to one optional listener. onViewAdded, the
 * ViewGroup hook run as a child is attached, calls the superclass and then the ViewAddedCallback.
 * notifyAddedCallback fires that same callback for a BaseUiNode without touching the view tree,
 * and never reads the node. setCallback stores the listener and returns this for chaining, while
 * getCallback reads it back. The drawing, layout, measurement and touch overrides pass straight to
 * ReactRootView unless PatchProxy supplies a replacement, which every method checks first and
 * constructors check after calling super.
 */
package com.meituan.msc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BaseUiNode;

public class RNRootView extends ReactRootView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4214944105037152776L);
    }

    public RNRootView(Context context) {
        // Java requires the superclass constructor first, so a dispatched patch runs in addition
        // to that construction, not instead of it.
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9889428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9889428);
        }
    }

    public void notifyAddedCallback(BaseUiNode baseUiNode) {
        Object[] objArr = {baseUiNode};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6780154)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6780154);
            // The early return keeps the callback below from also firing when a patch handles the
            // call.
            return;
        }
        // A null callback means no listener was set, and the call does nothing.
        if (viewAddedCallback != null) {
            viewAddedCallback.onViewAdded();
        }
    }

    @Override
    public void onViewAdded(View child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2623759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2623759);
        } else {
            // The superclass hook runs first, then the listener, which is not told which child was
            // added.
            super.onViewAdded(child);
            if (viewAddedCallback != null) {
                viewAddedCallback.onViewAdded();
            }
        }
    }

    public RNRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7192463)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7192463);
        }
    }

    public RNRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12739046)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12739046);
        }
    }

    /**
     * Public and mutable: setCallback or direct assignment replaces it, and null turns
     * notification off.
     */
    public ViewAddedCallback viewAddedCallback;

    /**
     * Returning this allows chaining right after construction, as in new
     * RNRootView(ctx).setCallback(cb).
     */
    public RNRootView setCallback(ViewAddedCallback viewAddedCallback) {
        this.viewAddedCallback = viewAddedCallback;
        return this;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10902103)) {
            // When patched, the superclass drawing is skipped entirely, so children are drawn only
            // if the patch draws them.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10902103);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public ViewAddedCallback getCallback() {
        return viewAddedCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5677554)) {
            // The patch's Boolean is unboxed; the superclass decision is used only when no patch
            // applies.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5677554)).booleanValue();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The argument array holds objects, so the boolean is boxed as a Byte, 1 for true and 0
        // for false, and the four edges as Integers.
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5239300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5239300);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9506018)) {
            // A patched call must itself set the measured size, since the superclass measurement
            // does not run.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9506018);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = RNRootView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8928309)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8928309)).booleanValue();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes no arguments, so a listener learns only that something was added, not what.
     */
    public interface ViewAddedCallback {
        public void onViewAdded();
    }
}
