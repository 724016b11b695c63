package com.meituan.epassport.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard comes up or goes away: the keyboard counts as shown while
 * the visible part of the window is less than 80% of its root view's height.
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private KeyboardVisibilityListener listener;
    private boolean visible;

    public void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView().getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getHeight();
                boolean shown = height > 0 && frame.height() < height * 0.8f;
                if (shown != visible) {
                    visible = shown;
                    if (listener != null) {
                        listener.onVisibilityChanged(shown);
                    }
                }
            }
        });
    }

    public void attachTo(Activity activity) {
        attach(activity);
    }

    public void bindActivity(Activity activity) {
        attach(activity);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public void setVisibilityListener(KeyboardVisibilityListener listener) {
        setListener(listener);
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        setListener(listener);
    }
}
