/*
 * Canvas draw handler registered under the method name "setLineHeight". Both methods first defer
 * to the patch proxy when it supports the call.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetLineHeightHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6708166074143121053L);
    }

    @Override
    public final String getMethod() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SetLineHeightHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13829864)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13829864);
        }
        // Name this handler answers to.
        return "setLineHeight";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] args = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect = SetLineHeightHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4989072)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4989072)).booleanValue();
        } else if (jsonArray.size() == 0) {
            return false;
        } else {
            // Passes the array and index 0 to a helper whose return value is discarded. The method
            // returns false in every case, and the canvas and paint state are left untouched.
            com.meituan.msi.util.a.w(jsonArray, 0);
            return false;
        }
    }
}
