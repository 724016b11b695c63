package com.meituan.android.recce.views.base.rn.root;

import android.view.ViewGroup;

/**
 * A view that a Recce instance renders into: the UI manager gives it a tag and lays it out with
 * its measure specs.
 */
public interface IRecceRootView {
    ViewGroup getRootViewGroup();

    int getRootViewTag();

    void setRootViewTag(int rootViewTag);

    int getWidthMeasureSpec();

    int getHeightMeasureSpec();
}
