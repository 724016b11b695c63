package com.meituan.msc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The root view of a page's rendered views. The renderer tags it with the root tag of the page's
 * view tree; it tells size listeners when its bounds change, and lets touches through to what lies
 * below it when the page asks for that.
 */
public class ReactRootView extends FrameLayout {

    /** Told when the root view's bounds change. */
    public interface SizeChangeCallback {
        void onSizeChanged(int left, int right, int top, int bottom);
    }

    private final CopyOnWriteArrayList<SizeChangeCallback> sizeChangeCallbacks = new CopyOnWriteArrayList<>();
    private int rootViewTag;
    private boolean inRenderingCacheMode;
    private boolean eventThrough;
    private boolean nativeDomEnabled;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getRootViewTag() {
        return rootViewTag;
    }

    public void setRootViewTag(int rootViewTag) {
        this.rootViewTag = rootViewTag;
    }

    /** Whether the views shown are the ones restored from the page's rendering cache. */
    public boolean isInRenderingCacheMode() {
        return inRenderingCacheMode;
    }

    public void setInRenderingCacheMode(boolean inRenderingCacheMode) {
        this.inRenderingCacheMode = inRenderingCacheMode;
    }

    /** With event-through on, touches no view of the page takes go on to what lies below. */
    public void setEventThrough(boolean eventThrough) {
        this.eventThrough = eventThrough;
    }

    public boolean isEventThrough() {
        return eventThrough;
    }

    public void enableNativeDom() {
        nativeDomEnabled = true;
    }

    public boolean isNativeDomEnabled() {
        return nativeDomEnabled;
    }

    public void addSizeChangeCallback(SizeChangeCallback callback) {
        if (callback != null) {
            sizeChangeCallbacks.addIfAbsent(callback);
        }
    }

    public void removeSizeChangeCallback(SizeChangeCallback callback) {
        sizeChangeCallbacks.remove(callback);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            for (SizeChangeCallback callback : sizeChangeCallbacks) {
                callback.onSizeChanged(left, right, top, bottom);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The page's touches end here unless event-through lets them on.
        return !eventThrough;
    }
}
