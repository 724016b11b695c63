package com.meituan.android.common.weaver.interfaces.virtual;

import android.view.ViewTreeObserver;

/**
 * A node of a page that draws without a view of its own (a node of a self-rendering container), as the page
 * watcher walks it like a view: its box in its parent, its look, its children and its tags.
 */
public interface BaseVirtualNode {
    int getLeft();

    int getTop();

    int getRight();

    int getBottom();

    int getScrollX();

    int getScrollY();

    float getAlpha();

    int getChildCount();

    BaseVirtualNode getChildAt(int index);

    boolean isAttachedToWindow();

    Object getTag(int key);

    void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);
}
