/*
 * Handles the "setFontWeight" canvas command: getMethod returns that name, and drawOverlay reads
 * the first argument and switches fake-bold text on or off for both the stroke and fill paints of
 * the shared CanvasPaintState.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontWeightStyle implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6298527995417453354L);
    }
    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 741626) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 741626) : "setFontWeight";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 684520)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 684520)).booleanValue();
        }
        // An empty argument array leaves the paints unchanged and reports false; any non-empty
        // array reports true.
        if (jsonArray.size() == 0) {
            return false;
        }
        String asString = jsonArray.get(0).getAsString();
        // Values other than "normal" and "bold" match no case, so the paints are left as they were
        // but true is still returned.
        switch (asString) {
        case "normal":
            // Both paints are updated so stroked and filled text stay the same weight.
            canvasPaintState.strokePaint.setFakeBoldText(false);
            canvasPaintState.fillPaint.setFakeBoldText(false);
            break;
        case "bold":
            canvasPaintState.strokePaint.setFakeBoldText(true);
            canvasPaintState.fillPaint.setFakeBoldText(true);
            break;
        }
        return true;
    }
}
