package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;

/**
 * Handles "setLineDash": params[0] holds the dash and gap lengths (dp), params[1] the optional
 * offset. An empty pattern draws solid lines again.
 */
public class LineDashHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setLineDash";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0 || !args.get(0).isJsonArray()) {
            return false;
        }
        JsonArray pattern = args.get(0).getAsJsonArray();
        float[] intervals = null;
        if (pattern.size() > 0) {
            // Android wants an even count; an odd list is repeated, as the canvas spec does.
            int n = pattern.size() % 2 == 0 ? pattern.size() : pattern.size() * 2;
            intervals = new float[n];
            for (int i = 0; i < n; i++) {
                intervals[i] = com.meituan.msi.util.a.g(pattern, i % pattern.size());
            }
        }
        float offset = args.size() > 1 ? com.meituan.msi.util.a.g(args, 1) : state.strokePaint.lineDashOffset;
        apply(state.strokePaint, intervals, offset);
        apply(state.fillPaint, intervals, offset);
        return true;
    }

    static void apply(MsiPaint paint, float[] intervals, float offset) {
        paint.lineDash = intervals;
        paint.lineDashOffset = offset;
        paint.setPathEffect(intervals == null ? null : new DashPathEffect(intervals, offset));
    }
}
