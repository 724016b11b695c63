package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;

/**
 * Prepares a canvas before a view of an MSC page draws its overflow clip and children: the view's draw filter
 * (anti-aliased, bitmap-filtered drawing), when it has one, is put on the canvas.
 */
public class DrawHelper {
    public static void beforeDraw(Context context, Canvas canvas, DrawFilter drawOptions) {
        if (canvas == null || drawOptions == null) {
            return;
        }
        if (canvas.getDrawFilter() != drawOptions) {
            canvas.setDrawFilter(drawOptions);
        }
    }
}
