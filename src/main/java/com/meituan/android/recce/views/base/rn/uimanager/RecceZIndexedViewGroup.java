/*
 * Contract for view groups that recompute drawing order and map a child index to another index.
 */
package com.meituan.android.recce.views.base.rn.uimanager;

public interface RecceZIndexedViewGroup {

    void updateDrawingOrder();

    int getZIndexMappedChildIndex(int index);

}
