package com.meituan.msc.mmpviews.refresh;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

/**
 * The shadow node of a view that can hold a pull-to-refresh refresher (scroll-view and its kin).
 */
public class MPRefreshShadowNode extends MPLayoutShadowNode {

    /**
     * Called by the layout host after a layout pass that changed this node; mutableReset tells
     * that the pass reset the node's mutable layout state. The base node keeps nothing per pass.
     */
    public void onLayoutUpdated(boolean mutableReset) {
    }
}
