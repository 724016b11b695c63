/*
 * Handles the setStrokeStyle canvas command by turning its JSON parameters into the stroke paint's
 * shader or color. params[0] names the kind: linear and radial build a gradient from a point array
 * in params[1] and a list of color stops in params[2]. The normal kind sets a plain color from
 * params[1]. The method returns false when required arrays are too short and true otherwise,
 * including for an unknown kind, which changes nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.google.gson.JsonArray;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.util.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrokeStyleCommand implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6540878970756824684L);
    }

    @Override
    public final String getMethod() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4428202)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 4428202);
        }
        return "setStrokeStyle";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasContext, Canvas targetCanvas, JsonArray params) {
        Object[] args = {canvasContext, targetCanvas, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13874465)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13874465);
        }
        // Every kind needs a kind name and at least one more argument.
        if (params.size() < 2) {
            return false;
        }

        // Matching is case-insensitive, so "Linear" and "LINEAR" both select the linear branch.
        String function = params.get(0).getAsString();
        if ("linear".equalsIgnoreCase(function)) {
            if (params.size() < 3) {
                return false;
            }
            JsonArray pointsJson = params.get(1).getAsJsonArray();
            // A linear gradient needs its start and end points as x0, y0, x1, y1.
            if (pointsJson == null || pointsJson.size() < 4) {
                return false;
            }
            float x0 = a.g(pointsJson, 0);
            float y0 = a.g(pointsJson, 1);
            float x1 = a.g(pointsJson, 2);
            float y1 = a.g(pointsJson, 3);
            JsonArray colorsJson = params.get(2).getAsJsonArray();
            if (colorsJson == null || colorsJson.size() < 2) {
                return false;
            }
            int[] colors = new int[colorsJson.size()];
            float[] positions = new float[colorsJson.size()];
            // Each stop is [position, colorArray]. A stop with fewer than two entries is skipped
            // and keeps the array defaults, position 0 and color 0. Two stops [[0, c1], [1, c2]]
            // give positions {0, 1}.
            for (int i = 0; i < colorsJson.size(); i++) {
                JsonArray item = colorsJson.get(i).getAsJsonArray();
                if (item.size() < 2) {
                    continue;
                }
                positions[i] = (float) item.get(0).getAsDouble();
                colors[i] = a.d(item.get(1).getAsJsonArray());
            }
            // CLAMP repeats the end colors beyond the first and last positions.
            canvasContext.strokePaint.setShader(new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP));
            return true;
        } else if ("radial".equalsIgnoreCase(function)) {
            if (params.size() < 3) {
                return false;
            }
            JsonArray pointsJson = params.get(1).getAsJsonArray();
            // A radial gradient needs a center x, y and a radius.
            if (pointsJson == null || pointsJson.size() < 3) {
                return false;
            }
            float x = a.g(pointsJson, 0);
            float y = a.g(pointsJson, 1);
            float r = a.g(pointsJson, 2);
            JsonArray colorsJson = params.get(2).getAsJsonArray();
            if (colorsJson == null || colorsJson.size() < 2) {
                return false;
            }
            int colors[] = new int[colorsJson.size()];
            float[] positions = new float[colorsJson.size()];
            for (int i = 0; i < colorsJson.size(); i++) {
                JsonArray item = colorsJson.get(i).getAsJsonArray();
                if (item.size() < 2) {
                    continue;
                }
                positions[i] = (float) item.get(0).getAsDouble();
                colors[i] = a.d(item.get(1).getAsJsonArray());
            }
            // There is no early return here; the radial case reaches the final return true.
            canvasContext.strokePaint.setShader(new RadialGradient(x, y, r, colors, positions, Shader.TileMode.CLAMP));
        } else if ("normal".equalsIgnoreCase(function)) {
            // The normal kind sets only the paint color, taking params[1] directly as the color
            // array.
            JsonArray colorsJson = params.get(1).getAsJsonArray();
            canvasContext.strokePaint.setColor(a.d(colorsJson));
        }
        return true;
    }
}
