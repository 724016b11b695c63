package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

/**
 * Handles the "scale" canvas command; the factors are plain numbers, not lengths.
 */
public class ScaleHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "scale";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() < 2) {
            return false;
        }
        canvas.scale(args.get(0).getAsFloat(), args.get(1).getAsFloat());
        return true;
    }
}
