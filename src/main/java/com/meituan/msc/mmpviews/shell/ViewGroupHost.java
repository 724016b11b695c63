/*
 * Makes two ViewGroup methods that Android declares protected, addViewInLayout and
 * setChildrenDrawingOrderEnabled, callable from outside the view.
 */
package com.meituan.msc.mmpviews.shell;

import android.view.View;
import android.view.ViewGroup;

public interface ViewGroupHost {

    boolean addViewInLayout(
            View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout);

    void setChildrenDrawingOrderEnabled(boolean enabled);
}
