/*
 * Turns a shadow node's float layout into integer frame values, stores them on the node, and
 * passes the node to the optimizer to position the given view, returning whether the integer frame
 * changed.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.meituan.android.paladin.a;

public class MBoxShadowNodeImpl {

    static {
        a.c(7887639489019310025L);
    }

    /**
     * Update node with the values coming from layout system (YG).
     */
    public static boolean dispatchUpdatesSync(
            ReactShadowNodeImpl node,
            float absoluteX,
            float absoluteY,
            MBoxUIViewOperationQueue uiImplementation,
            MBoxNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer,
            View view,
            boolean trySyncOnly) {
        // Extra updates are collected before the layout check, so they run even when the method
        // returns early.
        if (node.hasUnseenUpdates()) {
            node.onCollectExtraUpdates(new BoxGetExtraDataOperationQueue(uiImplementation, null));
        }

        // trySyncOnly forces the frame to be recomputed and applied even without new layout.
        if (!node.hasNewLayout() && !trySyncOnly) {
            return false;
        }

        float layoutX = node.getLayoutX();
        float layoutY = node.getLayoutY();

        boolean frameDidChange = false;
        int newAbsoluteLeft = Math.round(absoluteX + layoutX);
        int newAbsoluteTop = Math.round(absoluteY + layoutY);
        // Size is taken from rounded absolute edges rather than by rounding the float size, so
        // neighbouring nodes share edges. For example, absoluteX 0, layoutX 10.4 and width 10.4
        // give left 10, right 21 and width 11.
        int newAbsoluteRight = Math.round(absoluteX + layoutX + node.getLayoutWidth());
        int newAbsoluteBottom = Math.round(absoluteY + layoutY + node.getLayoutHeight());

        // Screen x and y are stored relative to the parent, not as absolute positions.
        int newScreenX = Math.round(layoutX);
        int newScreenY = Math.round(layoutY);
        int newScreenWidth = newAbsoluteRight - newAbsoluteLeft;
        int newScreenHeight = newAbsoluteBottom - newAbsoluteTop;

        if (newScreenX != node.getScreenX()
                || newScreenY != node.getScreenY()
                || newScreenWidth != node.getScreenWidth()
                || newScreenHeight != node.getScreenHeight()) {
            frameDidChange = true;
        }

        node.setScreenX(newScreenX);
        node.setScreenY(newScreenY);
        node.setScreenWidth(newScreenWidth);
        node.setScreenHeight(newScreenHeight);

        if (nativeViewHierarchyOptimizer != null) {
            // The layout is pushed to the view even when the frame is unchanged.
            nativeViewHierarchyOptimizer.handleUpdateLayoutSync(node, view);
        }

        return frameDidChange;
    }
}
