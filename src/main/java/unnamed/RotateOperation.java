/*
 * Canvas draw handler named "rotate" that rotates the canvas by the angle in the first element of
 * a JSON argument array, converting radians to degrees. It returns false and leaves the canvas
 * alone when the array is empty.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateOperation implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7836831417224849307L);
    }

    @Override
    public final String getMethod() {
        Object[] args = new Object[0];
        // begin robust cloud fix
        boolean isSupport8 = PatchProxy.isSupport(args, this, changeQuickRedirect, 16037306);
        if (isSupport8) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16037306);
        }
        // end robust cloud fix
        return "rotate";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas c, JsonArray args) {
        Object[] patchArgs = {canvasPaintState, c, args};
        // begin robust cloud fix
        boolean isSupport9 = PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2823448);
        if (isSupport9) {
            return (Boolean) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2823448);
        }
        // end robust cloud fix

        if (args.size() <= 0) {
            return false;
        }
        // the argument is in radians
        float angle = (float) args.get(0).getAsDouble();
        // Canvas.rotate takes degrees, so the radians are scaled by 180/π: an argument of 1.5708
        // becomes about 90 degrees.
        float degrees = (float) (angle / Math.PI * 180.0);
        // Rotation is about the current origin and stays on the canvas, composing with earlier
        // transforms; canvasPaintState is not read.
        c.rotate(degrees);
        return true;
    }
}
