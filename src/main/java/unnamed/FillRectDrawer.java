package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

/**
 * Draws a filled rectangle using the paint state's fill paint.
 */
public class FillRectDrawer implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "fillRect";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray params) {
        // Params are x, y, width and height.
        if (params.size() < 4) {
            return false;
        }
        float x = com.meituan.msi.util.a.g(params, 0);
        float y = com.meituan.msi.util.a.g(params, 1);
        float width = com.meituan.msi.util.a.g(params, 2);
        float height = com.meituan.msi.util.a.g(params, 3);
        canvas.drawRect(x, y, x + width, y + height, paintState.fillPaint);
        return true;
    }
}
