/*
 * Applies the font family named by a setFontFamily command to the shared paint state. drawOverlay
 * reads the first JSON argument as a string and sets it on both the stroke and fill paints, so
 * stroked and filled text use one family.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FontFamilyHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4658768388768695643L);
    }
    @Override
    public final String getMethod() {
        // When PatchProxy.isSupport reports a Robust patch for this method id, accessDispatch
        // supplies the result and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14850126)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14850126);
        }
        return "setFontFamily";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray array) {
        Object[] objArr = new Object[]{canvasPaintState, canvas, array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12496968)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12496968)).booleanValue();
        } else if (array.size() == 0) {
            return false;
        } else {
            String asString = array.get(0).getAsString();
            canvasPaintState.strokePaint.setFontFamily(asString);
            canvasPaintState.fillPaint.setFontFamily(asString);
            return true;
        }
    }
}
