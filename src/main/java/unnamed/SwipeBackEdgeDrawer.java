/*
 * Positions the canvas for drawing the edge of a SwipeBackLayout around the given child view.
 * Depending on the layout's edge flag, it translates the canvas along one axis, adjusted by the
 * layout's system offsets, and for flags 2 and 8 it also clips it. Any other flag leaves the
 * canvas unchanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.dianping.swipeback.SwipeBackLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeBackEdgeDrawer implements LayoutHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2684326086660340920L);
    }

    @Override
    public void drawEdge(Canvas canvas, SwipeBackLayout swipeBackLayout, View view) {
        Object[] params = {canvas, swipeBackLayout, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4136006)) {
            PatchProxy.accessDispatch(params, this, redirect, 4136006);
            return;
        }
        int edgeFlag = swipeBackLayout.getEdgeFlag();
        int width = swipeBackLayout.getWidth();
        int height = swipeBackLayout.getHeight();
        int systemLeft = swipeBackLayout.getSystemLeft();
        int systemTop = swipeBackLayout.getSystemTop();
        // Example: flag 1 with view left 300, view width 1080 and system left 0 translates x by
        // -780.
        if (edgeFlag == 1) {
            canvas.translate(view.getLeft() - view.getWidth() - systemLeft, 0.0f);
        } else if (edgeFlag == 4) {
            canvas.translate(0.0f, view.getTop() - view.getHeight() + systemTop);
        } else if (edgeFlag == 2) {
            canvas.translate(view.getRight() - systemLeft, 0.0f);
            canvas.clipRect(systemLeft, 0, width, height);
        } else if (edgeFlag == 8) {
            canvas.translate(0.0f, view.getBottom() - systemTop);
            canvas.clipRect(0, systemTop, view.getRight(), height);
        }
    }
}
