package unnamed;

import android.graphics.Canvas;

/**
 * Something a view draws onto its canvas itself, such as a shadow drawer (RoundRectShadow) of a
 * rounded view (RoundedClipHelper).
 */
public interface CanvasDrawable {
    void draw(Canvas canvas);
}
