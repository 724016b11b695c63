package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.google.gson.JsonArray;
import com.meituan.msi.util.a;

/**
 * Handles setFillStyle by setting either a gradient shader or a plain color on the fill paint, as
 * {@link StrokeStyleCommand} does for the stroke paint.
 */
public class FillStyleHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setFillStyle";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray params) {
        if (params.size() < 2) {
            return false;
        }
        String function = params.get(0).getAsString();
        if ("linear".equalsIgnoreCase(function)) {
            if (params.size() < 3) {
                return false;
            }
            // params[1] holds x0, y0, x1, y1; params[2] one [position, color] pair per stop.
            JsonArray points = params.get(1).getAsJsonArray();
            if (points == null || points.size() < 4) {
                return false;
            }
            JsonArray stops = params.get(2).getAsJsonArray();
            if (stops == null || stops.size() < 2) {
                return false;
            }
            int[] colors = new int[stops.size()];
            float[] positions = new float[stops.size()];
            readStops(stops, colors, positions);
            state.fillPaint.setShader(new LinearGradient(a.g(points, 0), a.g(points, 1), a.g(points, 2),
                    a.g(points, 3), colors, positions, Shader.TileMode.CLAMP));
        } else if ("radial".equalsIgnoreCase(function)) {
            if (params.size() < 3) {
                return false;
            }
            // params[1] holds the centre x, y and the radius.
            JsonArray points = params.get(1).getAsJsonArray();
            if (points == null || points.size() < 3) {
                return false;
            }
            JsonArray stops = params.get(2).getAsJsonArray();
            if (stops == null || stops.size() < 2) {
                return false;
            }
            int[] colors = new int[stops.size()];
            float[] positions = new float[stops.size()];
            readStops(stops, colors, positions);
            state.fillPaint.setShader(new RadialGradient(a.g(points, 0), a.g(points, 1), a.g(points, 2),
                    colors, positions, Shader.TileMode.CLAMP));
        } else if ("normal".equalsIgnoreCase(function)) {
            // A plain color drops any gradient set before.
            state.fillPaint.setShader(null);
            state.fillPaint.setColor(a.d(params.get(1).getAsJsonArray()));
        }
        return true;
    }

    private static void readStops(JsonArray stops, int[] colors, float[] positions) {
        for (int i = 0; i < stops.size(); i++) {
            JsonArray item = stops.get(i).getAsJsonArray();
            if (item.size() < 2) {
                continue;
            }
            positions[i] = (float) item.get(0).getAsDouble();
            colors[i] = a.d(item.get(1).getAsJsonArray());
        }
    }
}
