package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

/**
 * Handles "setLineDashOffset": moves the dash pattern set by setLineDash along the line.
 */
public class LineDashOffsetHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setLineDashOffset";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0) {
            return false;
        }
        float offset = com.meituan.msi.util.a.g(args, 0);
        LineDashHandler.apply(state.strokePaint, state.strokePaint.lineDash, offset);
        LineDashHandler.apply(state.fillPaint, state.fillPaint.lineDash, offset);
        return true;
    }
}
