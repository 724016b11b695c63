/*
 * Contract for a container that inserts child views at a given index, with or without explicit
 * layout params. It can also remove all children, and it accepts a foreground drawer and a
 * hierarchy-change listener.
 */
package com.dianping.shield.layoutcontrol;

import android.view.View;
import android.view.ViewGroup;

public interface LayoutChildManager {
    void addChildAt(View child, int index);

    void addChildWithParams(View child, ViewGroup.LayoutParams params, int index);

    void clearLayout();

    void setDrawViewForeground(ForegroundDrawer foregroundDrawer);

    void setPrivateHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener);
}
