/*
 * Abstract drawing contract whose subclasses size themselves, create a Canvas, draw content and an
 * overlay, report readiness, expose data and release resources.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasRenderer {
    public abstract void setBounds(int width, int height, int realWidth, int realHeight);

    public abstract Canvas createCanvas(int width, int height);

    public abstract void drawContent(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);

    public abstract boolean isReady();

    public abstract Object getData();

    public abstract void release();
}
