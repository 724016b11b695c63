/*
 * Handles the "setGlobalAlpha" canvas command. It reads the first argument as an integer on a
 * 0–255 scale and applies it as a fraction to both the stroke and fill paints; for example, 128
 * becomes 128/255f ≈ 0.502. An empty argument array returns false.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

public class SetGlobalAlphaHandler implements CanvasDrawHandler {

    static {
        com.meituan.android.paladin.a.c(6096337160720172725L);
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {

        if (args.size() < 1) {
            return false;
        }
        int intVal = args.get(0).getAsInt();
        state.strokePaint.b(intVal / 255f);
        state.fillPaint.b(intVal / 255f);
        return true;
    }

    @Override
    public final String getMethod() {
        return "setGlobalAlpha";
    }
}
