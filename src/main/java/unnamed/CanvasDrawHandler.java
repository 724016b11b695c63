/*
 * Names a drawing method and draws it onto a canvas from JSON parameters.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;

public interface CanvasDrawHandler {
    String getMethod();

    boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray params);
}
