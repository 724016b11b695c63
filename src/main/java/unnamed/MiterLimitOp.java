/*
 * Handles the canvas command named by getMethod, setMiterLimit, by applying the first argument as
 * the miter limit of both the fill and the stroke paint held in the shared paint state, so later
 * fills and strokes use the same limit.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiterLimitOp implements CanvasDrawHandler {
    static {
        com.meituan.android.paladin.a.c(-2477391768350884093L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13702098) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13702098) : "setMiterLimit";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9654191)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9654191)).booleanValue();
        }
        // An empty argument array is rejected with false and leaves both paints unchanged.
        if (jsonArray.size() <= 0) {
            return false;
        }
        // Only the first element is read and any others are ignored; for example [4.5, 1] sets a
        // miter limit of 4.5 on both paints. A non-numeric first element makes Gson throw rather
        // than return false.
        float limit = (float) jsonArray.get(0).getAsDouble();
        canvasPaintState.fillPaint.setStrokeMiter(limit);
        canvasPaintState.strokePaint.setStrokeMiter(limit);
        return true;
    }
}
