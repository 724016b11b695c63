package com.meituan.msc.uimanager;

/**
 * What a layout pass hands the shadow nodes before they are laid out (see ShadowNode.setViewManager): nodes that
 * lay their descendants out themselves (a swiper's items) name the views whose layout must be sent again.
 */
public interface ViewUpdateTracker extends ViewManager {
    /** The view of tag gets its layout again at the end of this pass, changed or not. */
    void trackView(int tag);
}
