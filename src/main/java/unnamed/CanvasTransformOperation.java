/*
 * Handles the canvas "setTransform" draw command by replacing the canvas matrix with an affine
 * transform built from six JSON arguments, and reports whether it was applied.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.gson.JsonArray;

public class CanvasTransformOperation implements CanvasDrawHandler {

    static {
        com.meituan.android.paladin.a.c(114585026978607772L);
    }

    @Override
    public final String getMethod() {
        return "setTransform";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray args) {
        // With fewer than six arguments the call reports failure and leaves the canvas untouched;
        // any arguments past the sixth are ignored.
        if (args.size() < 6) {
            return false;
        }
        int i = 0;
        float scaleX = (float) args.get(i++).getAsDouble();
        float skewY = (float) args.get(i++).getAsDouble();
        float skewX = (float) args.get(i++).getAsDouble();
        float scaleY = (float) args.get(i++).getAsDouble();
        float translateX = com.meituan.msi.util.a.g(args,i++);
        float translateY = com.meituan.msi.util.a.g(args,i++);
        Matrix matrix = new Matrix();
        matrix.reset();
        // Matrix holds the affine transform [a c e; b d f; 0 0 1] as given.
        matrix.setValues(new float[]{scaleX, skewX, translateX, skewY, scaleY, translateY, 0f, 0f, 1f});
        // Canvas.setMatrix replaces the current matrix instead of concatenating, so any earlier
        // transform on this canvas is discarded.
        canvas.setMatrix(matrix);
        return true;
    }
}
