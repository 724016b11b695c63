package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;

/**
 * The metrics of each line of a laid-out text, as a page's onTextLayout event reports them (in dips): where the
 * line is, its size, ascender, descender and baseline, the font's cap and x heights, and the line's text.
 */
public class FontMetricsUtil {
    private static final String CAP_HEIGHT_MEASUREMENT_TEXT = "T";
    private static final String X_HEIGHT_MEASUREMENT_TEXT = "x";
    /** Glyph bounds are measured at this many times the size, for precision. */
    private static final float AMPLIFICATION_FACTOR = 100;

    public static WritableArray getFontMetrics(CharSequence text, Layout layout, TextPaint paint, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WritableArray lines = Arguments.createArray();
        TextPaint paintCopy = new TextPaint(paint);
        paintCopy.setTextSize(paintCopy.getTextSize() * AMPLIFICATION_FACTOR);
        Rect capHeightBounds = new Rect();
        paintCopy.getTextBounds(CAP_HEIGHT_MEASUREMENT_TEXT, 0, CAP_HEIGHT_MEASUREMENT_TEXT.length(), capHeightBounds);
        double capHeight = capHeightBounds.height() / AMPLIFICATION_FACTOR / dm.density;
        Rect xHeightBounds = new Rect();
        paintCopy.getTextBounds(X_HEIGHT_MEASUREMENT_TEXT, 0, X_HEIGHT_MEASUREMENT_TEXT.length(), xHeightBounds);
        double xHeight = xHeightBounds.height() / AMPLIFICATION_FACTOR / dm.density;
        for (int i = 0; i < layout.getLineCount(); i++) {
            Rect bounds = new Rect();
            layout.getLineBounds(i, bounds);
            WritableMap line = Arguments.createMap();
            line.putDouble("x", layout.getLineLeft(i) / dm.density);
            line.putDouble("y", bounds.top / dm.density);
            line.putDouble("width", layout.getLineWidth(i) / dm.density);
            line.putDouble("height", bounds.height() / dm.density);
            line.putDouble("descender", layout.getLineDescent(i) / dm.density);
            line.putDouble("ascender", -layout.getLineAscent(i) / dm.density);
            line.putDouble("baseline", layout.getLineBaseline(i) / dm.density);
            line.putDouble("capHeight", capHeight);
            line.putDouble("xHeight", xHeight);
            line.putString("text", text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString());
            lines.pushMap(line);
        }
        return lines;
    }
}
