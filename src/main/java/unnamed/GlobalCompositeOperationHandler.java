package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.google.gson.JsonArray;

/**
 * Handles "setGlobalCompositeOperation": the canvas composite name picks the Porter-Duff mode of
 * both paints; "source-over" is plain drawing. Unknown names change nothing and return false.
 */
public class GlobalCompositeOperationHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setGlobalCompositeOperation";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0) {
            return false;
        }
        String name = args.get(0).getAsString();
        PorterDuffXfermode mode;
        if ("source-over".equals(name)) {
            mode = null;
        } else {
            PorterDuff.Mode m = modeOf(name);
            if (m == null) {
                return false;
            }
            mode = new PorterDuffXfermode(m);
        }
        state.strokePaint.setXfermode(mode);
        state.fillPaint.setXfermode(mode);
        return true;
    }

    private static PorterDuff.Mode modeOf(String name) {
        switch (name) {
            case "source-atop":
                return PorterDuff.Mode.SRC_ATOP;
            case "source-in":
                return PorterDuff.Mode.SRC_IN;
            case "source-out":
                return PorterDuff.Mode.SRC_OUT;
            case "destination-over":
                return PorterDuff.Mode.DST_OVER;
            case "destination-atop":
                return PorterDuff.Mode.DST_ATOP;
            case "destination-in":
                return PorterDuff.Mode.DST_IN;
            case "destination-out":
                return PorterDuff.Mode.DST_OUT;
            case "lighter":
                return PorterDuff.Mode.ADD;
            case "copy":
                return PorterDuff.Mode.SRC;
            case "xor":
                return PorterDuff.Mode.XOR;
            case "multiply":
                return PorterDuff.Mode.MULTIPLY;
            case "screen":
                return PorterDuff.Mode.SCREEN;
            case "overlay":
                return PorterDuff.Mode.OVERLAY;
            case "darken":
                return PorterDuff.Mode.DARKEN;
            case "lighten":
                return PorterDuff.Mode.LIGHTEN;
            default:
                return null;
        }
    }
}
