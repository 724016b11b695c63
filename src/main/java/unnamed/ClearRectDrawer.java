/*
 * Handles the "clearRect" canvas command by clearing or painting over a rectangle given by four
 * arguments. Which route it takes depends on whether the canvas is hardware accelerated.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearRectDrawer implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8045587301482002173L);
    }

    /**
     * Fewer than four args returns false and draws nothing. Entries 0 to 3 act as left, top, width
     * and height, so 10, 20, 30, 40 covers (10,20) to (40,60). A hardware-accelerated
     * ClearableCanvas clears the area. Any other accelerated canvas is painted with the state's
     * paint, and the method returns false when that paint is null.
     */
    @Override
    public boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray args) {
        if (PatchProxy.isSupport(new Object[]{canvasPaintState, canvas, args}, this, changeQuickRedirect, 5330671)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{canvasPaintState, canvas, args}, this, changeQuickRedirect, 5330671);
        }
        if (args.size() < 4) {
            return false;
        }
        float x = com.meituan.msi.util.a.g(args, 0);
        float y = com.meituan.msi.util.a.g(args, 1);
        float w = com.meituan.msi.util.a.g(args, 2);
        float h = com.meituan.msi.util.a.g(args, 3);
        if (canvas.isHardwareAccelerated()) {
            if (canvas instanceof ClearableCanvas) {
                ((ClearableCanvas) canvas).clearRect(x, y, x + w, y + h);
                return true;
            } else {
                Paint paint = canvasPaintState.paint;
                if (paint != null) {
                    canvas.drawRect(x, y, x + w, y + h, paint);
                    return true;
                }
                return false;
            }
        }
        // On a software canvas the state's paint is used when set, otherwise clearPaint, so this
        // path always returns true.
        Paint paint = canvasPaintState.paint;
        if (paint != null) {
            canvas.drawRect(x, y, x + w, y + h, paint);
            return true;
        } else {
            canvas.drawRect(x, y, x + w, y + h, canvasPaintState.clearPaint);
            return true;
        }
    }

    @Override
    public String getMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2538887)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2538887);
        }
        return "clearRect";
    }
}
