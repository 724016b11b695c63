package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

/**
 * Handles "setFontSize": the size (dp) goes to both paints, so stroked and filled text match.
 */
public class FontSizeHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setFontSize";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0) {
            return false;
        }
        float size = com.meituan.msi.util.a.g(args, 0);
        state.strokePaint.setTextSize(size);
        state.fillPaint.setTextSize(size);
        return true;
    }
}
