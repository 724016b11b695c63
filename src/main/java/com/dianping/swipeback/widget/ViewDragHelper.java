package com.dianping.swipeback.widget;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * The support library's ViewDragHelper with a settable edge size: swipe-back widens the edge that
 * starts a drag by the window insets (or to the whole view). Everything else is the support
 * helper's own behaviour.
 */
public class ViewDragHelper {

    /**
     * Callbacks of the drag; the same as the support library's.
     */
    public abstract static class Callback extends android.support.v4.widget.ViewDragHelper.Callback {
    }

    private static Field sEdgeSizeField;

    private final android.support.v4.widget.ViewDragHelper helper;
    private final int defaultEdgeSize;

    private ViewDragHelper(android.support.v4.widget.ViewDragHelper helper) {
        this.helper = helper;
        this.defaultEdgeSize = helper.getEdgeSize();
    }

    public static ViewDragHelper create(@NonNull ViewGroup forParent, @NonNull Callback callback) {
        return new ViewDragHelper(android.support.v4.widget.ViewDragHelper.create(forParent, callback));
    }

    /**
     * The edge size the helper started with (20dp).
     */
    public int getEdgeSizeDefault() {
        return defaultEdgeSize;
    }

    public int getEdgeSize() {
        return helper.getEdgeSize();
    }

    /**
     * Sets how far from a tracked edge a touch may start an edge drag. The support helper keeps
     * this in a private field with no setter, so it is written there.
     */
    public void setEdgeSize(int size) {
        try {
            if (sEdgeSizeField == null) {
                Field field = android.support.v4.widget.ViewDragHelper.class.getDeclaredField("mEdgeSize");
                field.setAccessible(true);
                sEdgeSizeField = field;
            }
            sEdgeSizeField.setInt(helper, size);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The default edge size stays in force.
        }
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        helper.setEdgeTrackingEnabled(edgeFlags);
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public boolean checkTouchSlop(int directions, int pointerId) {
        return helper.checkTouchSlop(directions, pointerId);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }
}
