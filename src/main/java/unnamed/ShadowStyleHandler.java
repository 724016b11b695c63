/*
 * Handles the canvas command named setShadow by applying one shadow layer to both the fill paint
 * and the stroke paint of the current paint state. drawOverlay expects at least four entries: x
 * offset, y offset and blur, followed by a colour array of at least four entries. Shorter input
 * returns false and leaves both paints unchanged.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowStyleHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(891855495083594191L);
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShadowStyleHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15777839)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15777839);
        }
        return "setShadow";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas context, JsonArray data) {
        Object[] objArr = {paintState, context, data};
        ChangeQuickRedirect changeQuickRedirect = ShadowStyleHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7234547)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7234547);
        }

        if (data.size() < 4) {
            return false;
        }

        float sx = com.meituan.msi.util.a.g(data, 0);
        float sy = com.meituan.msi.util.a.g(data, 1);
        float blur = com.meituan.msi.util.a.g(data, 2);

        JsonArray colorObj = data.get(3).getAsJsonArray();
        if (colorObj == null || colorObj.size() < 4) {
            return false;
        }
        int color = com.meituan.msi.util.a.d(colorObj);
        // setShadowLayer takes the radius first and then the offsets, so blur is passed first.
        // Both paints get the same layer, so filled and stroked shapes cast matching shadows.
        paintState.fillPaint.setShadowLayer(blur, sx, sy, color);
        paintState.strokePaint.setShadowLayer(blur, sx, sy, color);
        return true;
    }
}
