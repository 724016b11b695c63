package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;

/**
 * Handles the "save" operation: saves the canvas and keeps copies of the stroke and fill paints,
 * which {@link CanvasRestoreOperation} brings back.
 */
public class SaveStateHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "save";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray params) {
        canvas.save();
        // Both stacks always grow together, as restore pops them together.
        paintState.strokeStack.push(new MsiPaint(paintState.strokePaint));
        paintState.fillStack.push(new MsiPaint(paintState.fillPaint));
        return true;
    }
}
