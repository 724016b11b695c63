package unnamed;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;

/**
 * Handles "setFont" with a CSS font string such as "italic bold 20px sans-serif": style, weight,
 * size and family go to both paints. Parts left out keep their current value.
 */
public class FontHandler implements CanvasDrawHandler {

    @Override
    public final String getMethod() {
        return "setFont";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        if (args.size() == 0) {
            return false;
        }
        String font = args.get(0).getAsString();
        if (TextUtils.isEmpty(font)) {
            return false;
        }
        String[] parts = font.trim().split("\\s+");
        int i = 0;
        boolean italic = false;
        for (; i < parts.length; i++) {
            String part = parts[i];
            if ("italic".equalsIgnoreCase(part) || "oblique".equalsIgnoreCase(part)) {
                italic = true;
                FontStyleHandler.apply(state.strokePaint, true);
                FontStyleHandler.apply(state.fillPaint, true);
            } else if ("bold".equalsIgnoreCase(part) || "bolder".equalsIgnoreCase(part)) {
                state.strokePaint.setFakeBoldText(true);
                state.fillPaint.setFakeBoldText(true);
            } else if ("normal".equalsIgnoreCase(part)) {
                // "normal" may stand for the style or the weight; both go back to plain, unless
                // this string already named italic, as in "italic normal 20px".
                state.strokePaint.setFakeBoldText(false);
                state.fillPaint.setFakeBoldText(false);
                if (!italic) {
                    FontStyleHandler.apply(state.strokePaint, false);
                    FontStyleHandler.apply(state.fillPaint, false);
                }
            } else if (part.endsWith("px")) {
                float size;
                try {
                    size = Float.parseFloat(part.substring(0, part.length() - 2));
                } catch (NumberFormatException e) {
                    return false;
                }
                float pixels = com.meituan.msi.util.a.z(size);
                state.strokePaint.setTextSize(pixels);
                state.fillPaint.setTextSize(pixels);
                i++;
                break;
            }
        }
        // What follows the size is the family list; the first family is used.
        if (i < parts.length) {
            String family = TextUtils.join(" ", java.util.Arrays.copyOfRange(parts, i, parts.length));
            int comma = family.indexOf(',');
            if (comma >= 0) {
                family = family.substring(0, comma);
            }
            family = family.replace("\"", "").replace("'", "").trim();
            if (!family.isEmpty()) {
                setFamily(state.strokePaint, family);
                setFamily(state.fillPaint, family);
            }
        }
        return true;
    }

    private static void setFamily(MsiPaint paint, String family) {
        paint.setFontFamily(family);
    }
}
