/*
 * Shifts the canvas by half of the content view's displacement and clips it to the strip the
 * content has uncovered, so whatever is drawn next moves at half the content's speed. For each
 * edge flag it halves a gap, translates by it, then clips in translated coordinates. Adding the
 * offset a second time this way brings the clip edge back onto the content's edge. Other flags
 * change nothing.
 */
package com.dianping.swipeback.transform;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParallaxTransform implements Transform {

    static {
        b.a("0257b2b2d5d31f67cdcea47f7f0d15c6");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transform(Canvas canvas, SwipeBackLayout swipeBackLayout, View content) {
        Object[] objArr = {canvas, swipeBackLayout, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect, if reported, replaces the body below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b707ee777e343ae68e708deedf5c3303", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b707ee777e343ae68e708deedf5c3303");
            return;
        }
        int edgeFlag = swipeBackLayout.getEdgeFlag();
        int contentWidth = swipeBackLayout.getWidth();
        int contentHeight = swipeBackLayout.getHeight();
        int systemEdge = swipeBackLayout.getSystemLeft();
        int systemTop = swipeBackLayout.getSystemTop();
        if (edgeFlag == 1) {
            // Example: width 1080 and content left 400 give tx -340; the clip's right edge 740
            // maps to 400 on screen, the content's left.
            int tx = (content.getLeft() - contentWidth) / 2;
            canvas.translate(tx, 0);
            canvas.clipRect(0, 0, tx + contentWidth, content.getBottom());
        } else if (edgeFlag == 4) {
            int ty = (content.getTop() - content.getHeight()) / 2;
            canvas.translate(0, ty);
            canvas.clipRect(0, 0, content.getRight(), ty + content.getHeight() + systemTop);
        } else if (edgeFlag == 2) {
            int tx = (content.getLeft() + content.getWidth() - systemEdge) / 2;
            canvas.translate(tx, 0);
            canvas.clipRect(systemEdge + tx, 0, contentWidth, content.getBottom());
        } else if (edgeFlag == 8) {
            int ty = (content.getBottom() - systemTop) / 2;
            canvas.translate(0, ty);
            canvas.clipRect(0, systemTop + ty, content.getRight(), contentHeight);
        }
    }
}
