/*
 * Moves the canvas so that whatever is drawn next sits flush against the content view's edge and
 * follows it at full speed. Flags 1 and 4 only translate. Flags 2 and 8 also clip, in translated
 * coordinates, starting at the layout's system inset. Other flags change nothing.
 */
package com.dianping.swipeback.transform;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TranslateTransform implements Transform{
    static {
        b.a("729dfca0e1cf91eba822a705968452a3");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transform(Canvas canvas, SwipeBackLayout swipeBackLayout, View content) {
        Object[] objArr = {canvas, swipeBackLayout, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect, if reported, replaces the body below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fae0567b3fa6a2e7c5fc10fefbb1b5b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fae0567b3fa6a2e7c5fc10fefbb1b5b0");
            return;
        }
        int edgeFlag = swipeBackLayout.getEdgeFlag();
        int contentWidth = swipeBackLayout.getWidth();
        int contentHeight = swipeBackLayout.getHeight();
        int systemEdge = swipeBackLayout.getSystemLeft();
        int systemTop = swipeBackLayout.getSystemTop();
        if (edgeFlag == 1) {
            // Example: content width 1080, left 400 and system left 0 give -680, so an area 1080
            // wide ends at x 400.
            canvas.translate(content.getLeft() - content.getWidth() - systemEdge, 0);
        } else if (edgeFlag == 4) {
            canvas.translate(0, content.getTop() - content.getHeight() + systemTop);
        } else if (edgeFlag == 2) {
            canvas.translate(content.getRight() - systemEdge, 0);
            // After the shift, local x systemEdge maps to content.getRight() on screen.
            canvas.clipRect(systemEdge, 0, contentWidth, contentHeight);
        }  else if (edgeFlag == 8) {
            canvas.translate(0, content.getBottom() - systemTop);
            canvas.clipRect(0, systemTop, content.getRight(), contentHeight);
        }
    }
}
