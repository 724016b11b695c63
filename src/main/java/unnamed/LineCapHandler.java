/*
 * Handles the canvas command named setLineCap. drawOverlay reads a cap name from the first
 * argument and sets the matching Paint.Cap on both the fill and the stroke paints in the shared
 * CanvasPaintState, so later drawing with either paint uses it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineCapHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1049086143452020825L);
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LineCapHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16310450)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16310450);
        }
        return "setLineCap";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {paintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect = LineCapHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11034557)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11034557)).booleanValue();
        }
        // An empty argument array returns false and changes no paint.
        if (jsonArray.size() <= 0) {
            return false;
        }
        // Matching ignores case, so "ROUND" selects Paint.Cap.ROUND. An unknown name leaves both
        // paints unchanged but still returns true.
        String capType = jsonArray.get(0).getAsString();
        if ("butt".equalsIgnoreCase(capType)) {
            paintState.fillPaint.setStrokeCap(Paint.Cap.BUTT);
            paintState.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        } else if ("round".equalsIgnoreCase(capType)) {
            paintState.fillPaint.setStrokeCap(Paint.Cap.ROUND);
            paintState.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else if ("square".equalsIgnoreCase(capType)) {
            paintState.fillPaint.setStrokeCap(Paint.Cap.SQUARE);
            paintState.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        }
        return true;
    }
}
