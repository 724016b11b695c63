package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry helpers of the layer editor. Rects stay axis-aligned: rotating one moves its centre
 * around the pivot, and scaling keeps its centre in place.
 */
public final class RectUtils {

    private RectUtils() {
    }

    /** Moves the rect so its centre turns by degrees (clockwise on screen) around (pivotX, pivotY). */
    public static void rotate(RectF rect, float pivotX, float pivotY, float degrees) {
        float x = rect.centerX();
        float y = rect.centerY();
        double radians = Math.toRadians(degrees);
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        float newX = pivotX + (x - pivotX) * cos - (y - pivotY) * sin;
        float newY = pivotY + (y - pivotY) * cos + (x - pivotX) * sin;
        rect.offset(newX - x, newY - y);
    }

    /** Turns the point by degrees around (pivotX, pivotY); the result is rounded to whole pixels. */
    public static void rotatePoint(Point point, float pivotX, float pivotY, float degrees) {
        double radians = Math.toRadians(degrees);
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        float dx = point.x - pivotX;
        float dy = point.y - pivotY;
        point.set(Math.round(pivotX + dx * cos - dy * sin), Math.round(pivotY + dy * cos + dx * sin));
    }

    /** Scales the rect's width and height by factor, keeping its centre. */
    public static void scale(RectF rect, float factor) {
        float w = rect.width() * factor;
        float h = rect.height() * factor;
        float cx = rect.centerX();
        float cy = rect.centerY();
        rect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    /** The same as scale. */
    public static void scaleRect(RectF rect, float factor) {
        scale(rect, factor);
    }

    /** Sets dst to src grown by padding on every side (a negative padding shrinks it). */
    public static void toRectF(RectF dst, Rect src, int padding) {
        dst.set(src.left - padding, src.top - padding, src.right + padding, src.bottom + padding);
    }
}
