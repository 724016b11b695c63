/*
 * Clips the canvas to the strip the content view has uncovered on the side named by the layout's
 * edge flag, without translating it; any other flag value leaves the canvas unchanged.
 */
package com.dianping.swipeback.transform;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipTransform implements Transform {
    static {
        b.a("45e06da441ecc7d3d346c84c6aa23e28");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transform(Canvas canvas, SwipeBackLayout swipeBackLayout, View content) {
        Object[] objArr = {canvas, swipeBackLayout, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, the call goes there and the clipping
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f33253363bfd7dd8437b1e4a30423e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f33253363bfd7dd8437b1e4a30423e1");
            return;
        }
        int edgeFlag = swipeBackLayout.getEdgeFlag();
        if (edgeFlag == 1) {
            // Example: content dragged to left 300 keeps only x from 0 to 300, the area left of
            // the content.
            canvas.clipRect(0, 0, content.getLeft(), content.getBottom());
        } else if (edgeFlag == 4) {
            // The strip's lower edge is the content's top plus the layout's system top inset.
            canvas.clipRect(0, 0, content.getRight(), content.getTop() + swipeBackLayout.getSystemTop());
        } else if (edgeFlag == 2) {
            canvas.clipRect(content.getRight(), 0, swipeBackLayout.getWidth(), content.getBottom());
        }else if (edgeFlag == 8) {
            canvas.clipRect(0, content.getBottom(), content.getRight(), swipeBackLayout.getHeight());
        }
    }
}
