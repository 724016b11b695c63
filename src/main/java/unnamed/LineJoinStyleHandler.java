/*
 * Handles the canvas command setLineJoin by reading a join name from its first JSON argument and
 * applying the matching Paint.Join to both the fill paint and the stroke paint of the shared
 * CanvasPaintState.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineJoinStyleHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3421501087850369345L);
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7859759)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7859759);
        }
        return "setLineJoin";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16112393)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16112393)).booleanValue();
        }
        // An empty argument list returns false and leaves both paints untouched; any extra
        // arguments after the first are ignored.
        if (jsonArray.size() <= 0) {
            return false;
        }
        // Matching ignores case, so "ROUND" and "round" both select Paint.Join.ROUND.
        String asString = jsonArray.get(0).getAsString();
        if ("miter".equalsIgnoreCase(asString)) {
            // Both paints are set together so that filled and stroked shapes keep the same join
            // style.
            canvasPaintState.fillPaint.setStrokeJoin(Paint.Join.MITER);
            canvasPaintState.strokePaint.setStrokeJoin(Paint.Join.MITER);
        } else if ("round".equalsIgnoreCase(asString)) {
            canvasPaintState.fillPaint.setStrokeJoin(Paint.Join.ROUND);
            canvasPaintState.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        } else if ("bevel".equalsIgnoreCase(asString)) {
            canvasPaintState.fillPaint.setStrokeJoin(Paint.Join.BEVEL);
            canvasPaintState.strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        }
        // An unrecognised name such as "square" changes nothing but still returns true.
        return true;
    }
}
