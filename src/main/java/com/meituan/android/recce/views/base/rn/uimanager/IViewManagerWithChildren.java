package com.meituan.android.recce.views.base.rn.uimanager;

/**
 * Managers returning true lay out their children themselves instead of using Yoga.
 */
public interface IViewManagerWithChildren {

    /**
     * if there are custom logic when layout children
     *
     * @return true if view manager has special logic of building children layout (don't use YOGA
     * layout)
     */
    boolean needsCustomLayoutForChildren();
}
