package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.gson.JsonArray;

/**
 * Handles "setFontStyle": "italic" or "oblique" slants the text of both paints, "normal" sets it
 * upright. Other values change nothing.
 */
public class FontStyleHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setFontStyle";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0) {
            return false;
        }
        String style = args.get(0).getAsString();
        if ("italic".equalsIgnoreCase(style) || "oblique".equalsIgnoreCase(style)) {
            apply(state.strokePaint, true);
            apply(state.fillPaint, true);
        } else if ("normal".equalsIgnoreCase(style)) {
            apply(state.strokePaint, false);
            apply(state.fillPaint, false);
        }
        return true;
    }

    static void apply(Paint paint, boolean italic) {
        Typeface current = paint.getTypeface();
        paint.setTypeface(Typeface.create(current, italic ? Typeface.ITALIC : Typeface.NORMAL));
    }
}
