/*
 * Handles the canvas command named translate by moving the canvas origin by the two numbers in its
 * arguments. getMethod supplies the name the handler answers to. drawOverlay does the work on the
 * given Canvas and reports whether it drew.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TranslateCanvasHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6862582576559948246L);
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        Object[] params = {state, canvas, args};
        ChangeQuickRedirect changeQuickRedirect = TranslateCanvasHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10663972)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10663972);
        }
        // Fewer than two arguments leave the canvas untouched and return false, and arguments
        // after the second are ignored. With [10, 20] the origin moves 10 right and 20 down, so
        // later drawing on this canvas is offset by that amount.
        if (args.size() < 2) {
            return false;
        }
        float x = com.meituan.msi.util.a.g(args, 0);
        float y = com.meituan.msi.util.a.g(args, 1);
        canvas.translate(x, y);
        return true;
    }

    @Override
    public final String getMethod() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TranslateCanvasHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10424006)) {
            return (String) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10424006);
        }
        return "translate";
    }
}
