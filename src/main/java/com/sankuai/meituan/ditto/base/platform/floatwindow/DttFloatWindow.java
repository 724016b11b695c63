package com.sankuai.meituan.ditto.base.platform.floatwindow;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.FloatWindowTouchListener;

/**
 * A view floating over the app (and other apps) in its own window: placed at a side and a
 * corner of the screen with an offset, optionally dragged and snapped to the nearer side
 * (FloatWindowTouchListener). The window's position is measured from the screen's center.
 */
public class DttFloatWindow {

    public enum HorizontalPivot {
        LEFT,
        RIGHT
    }

    public enum VerticalPivot {
        TOP,
        BOTTOM
    }

    /** UNDEFINED: not shown yet or destroyed. */
    public enum Visibility {
        UNDEFINED,
        VISIBLE,
        HIDDEN,
        PAUSED
    }

    private final Application application;
    private final View view;
    private final HorizontalPivot horizontalPivot;
    private final VerticalPivot verticalPivot;
    private final int offsetX;
    private final int offsetY;
    private final boolean draggable;
    /** The window manager the view is added to. */
    public WindowManager b;
    /** The view's window layout; x and y are offsets from the screen's center. */
    public WindowManager.LayoutParams c;
    private boolean attached;
    private Visibility visibility = Visibility.UNDEFINED;

    public DttFloatWindow(Application application, View view, HorizontalPivot horizontalPivot, VerticalPivot verticalPivot,
                          int offsetX, int offsetY, boolean draggable) {
        this.application = application;
        this.view = view;
        this.horizontalPivot = horizontalPivot != null ? horizontalPivot : HorizontalPivot.RIGHT;
        this.verticalPivot = verticalPivot != null ? verticalPivot : VerticalPivot.BOTTOM;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.draggable = draggable;
        this.b = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (view == null || b == null) {
            return;
        }
        if (!attached) {
            c = createLayoutParams();
            if (draggable) {
                view.setOnTouchListener(new FloatWindowTouchListener(this, offsetX));
            }
            b.addView(view, c);
            attached = true;
        }
        view.setVisibility(View.VISIBLE);
        visibility = Visibility.VISIBLE;
    }

    public void hide() {
        if (attached) {
            view.setVisibility(View.GONE);
            visibility = Visibility.HIDDEN;
        }
    }

    /** Hidden while its owner is paused; show() brings it back where it was. */
    public void pause() {
        if (attached) {
            view.setVisibility(View.GONE);
            visibility = Visibility.PAUSED;
        }
    }

    public void destroy() {
        if (attached) {
            view.setOnTouchListener(null);
            b.removeViewImmediate(view);
            attached = false;
        }
        visibility = Visibility.UNDEFINED;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    private WindowManager.LayoutParams createLayoutParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int halfFreeWidth = (metrics.widthPixels - view.getMeasuredWidth()) / 2;
        int halfFreeHeight = (metrics.heightPixels - view.getMeasuredHeight()) / 2;
        params.x = horizontalPivot == HorizontalPivot.RIGHT ? halfFreeWidth - offsetX : -halfFreeWidth + offsetX;
        params.y = verticalPivot == VerticalPivot.BOTTOM ? halfFreeHeight - offsetY : -halfFreeHeight + offsetY;
        return params;
    }
}
