/*
 * Handles the "setLineWidth" canvas command. It reads one width from the command's parameters and
 * applies it to both paints of the shared canvas state, so later fill and stroke drawing use it.
 * getMethod gives the command name this handler answers to.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetLineWidthHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1254709681675813561L);
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SetLineWidthHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3227963)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3227963);
        }
        return "setLineWidth";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasState, Canvas canvas, JsonArray params) {
        Object[] objArr = {canvasState, canvas, params};
        ChangeQuickRedirect changeQuickRedirect = SetLineWidthHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12311384)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12311384)).booleanValue();
        }
        // With no parameters nothing changes and false is returned; any parameters after the first
        // are ignored.
        if (params.size() <= 0) {
            return false;
        }
        float lineWidth = com.meituan.msi.util.a.g(params, 0);
        // Setting the width on both paints keeps the fill and stroke widths equal.
        canvasState.fillPaint.setStrokeWidth(lineWidth);
        canvasState.strokePaint.setStrokeWidth(lineWidth);
        return true;
    }
}
