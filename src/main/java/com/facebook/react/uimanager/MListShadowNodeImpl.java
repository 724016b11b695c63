/*
 * Computes a shadow node's rounded frame from its layout position, size and the parent's absolute
 * offset, stores that frame on the node, and passes the node with its native view to the optimizer
 * for a layout update; it returns whether the frame changed.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.meituan.android.paladin.a;

public class MListShadowNodeImpl {
    static {
        a.c(5569455235898933013L);
    }

    public static boolean dispatchUpdatesSync(
            ReactShadowNodeImpl thisView,
            float absoluteX,
            float absoluteY,
            MListUIViewOperationQueue uiViewOperationQueue,
            MListNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer,
            View nativeView,
            boolean addable) {

        // Collect any pending extra updates first
        if (thisView.hasUnseenUpdates()) {
            thisView.onCollectExtraUpdates(new GetExtraDataOperationQueue(uiViewOperationQueue, null));
        }

        // Without new layout or the addable flag, no frame is computed and nothing is enqueued.
        if (!thisView.hasNewLayout() && !addable) {
            return false;
        }

        float left = thisView.getLayoutX();
        float top = thisView.getLayoutY();
        int absoluteLeft = Math.round(absoluteX + left);
        int absoluteTop = Math.round(absoluteY + top);
        int absoluteRight = Math.round(absoluteX + left + thisView.getLayoutWidth());
        int absoluteBottom = Math.round(absoluteY + top + thisView.getLayoutHeight());
        // Stored X and Y are rounded from the parent-relative layout position, not from the
        // absolute edges.
        int screenX = Math.round(left);
        int screenY = Math.round(top);
        // Size comes from the rounded absolute edges, for example absoluteX 0, left 0.4, width
        // 10.4 gives edges 0 and 11, so width 11.
        int screenWidth = absoluteRight - absoluteLeft;
        int screenHeight = absoluteBottom - absoluteTop;
        boolean layoutHasChanged =
                screenX != thisView.getScreenX()
                        || screenY != thisView.getScreenY()
                        || screenWidth != thisView.getScreenWidth()
                        || screenHeight != thisView.getScreenHeight();

        thisView.setScreenX(screenX);
        thisView.setScreenY(screenY);
        thisView.setScreenWidth(screenWidth);
        thisView.setScreenHeight(screenHeight);

        // With a null optimizer the frame is still stored and the change flag still returned.
        if (nativeViewHierarchyOptimizer != null) {
            nativeViewHierarchyOptimizer.handleUpdateLayoutSync(thisView, nativeView);
        }

        return layoutHasChanged;
    }
}
