package com.meituan.android.yoda.interfaces;

import android.view.View;

/**
 * Hands out a view that another object owns (such as the title view of a toolbar).
 */
public interface ViewProvider<T extends View> {
    T getView();
}
