/*
 * Applies a canvas setTextBaseline call to the shared paint state. drawOverlay reads the first
 * parameter and sets the same PaintPadding on both strokePaint and fillPaint, so stroked and
 * filled text are aligned alike. getMethod returns the call name "setTextBaseline", and both
 * methods defer to PatchProxy when it reports a replacement.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理textBaseline
 */
public class TextBaselineHandler implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7336775807835753320L);
    }

    /**
     * Returns false only when params is empty. Any other call returns true, including one with an
     * unrecognised value such as "alphabetic", which leaves both paints unchanged.
     */
    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray params) {
        Object[] objArr = {paintState, canvas, params};
        ChangeQuickRedirect changeQuickRedirect = TextBaselineHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9686347)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9686347))
                    .booleanValue();
        }
        if (params.size() <= 0) {
            return false;
        }
        String textBaseline = params.get(0).getAsString();
        // Matching ignores case, so a params array of ["Middle"] sets MIDDLE on both paints.
        if ("top".equalsIgnoreCase(textBaseline)) {
            paintState.strokePaint.paintPadding = MsiPaint.PaintPadding.TOP;
            paintState.fillPaint.paintPadding = MsiPaint.PaintPadding.TOP;
        } else if ("middle".equalsIgnoreCase(textBaseline)) {
            paintState.strokePaint.paintPadding = MsiPaint.PaintPadding.MIDDLE;
            paintState.fillPaint.paintPadding = MsiPaint.PaintPadding.MIDDLE;
        } else if ("bottom".equalsIgnoreCase(textBaseline)) {
            paintState.strokePaint.paintPadding = MsiPaint.PaintPadding.BOTTOM;
            paintState.fillPaint.paintPadding = MsiPaint.PaintPadding.BOTTOM;
        } else if ("normal".equalsIgnoreCase(textBaseline)) {
            paintState.strokePaint.paintPadding = MsiPaint.PaintPadding.NORMAL;
            paintState.fillPaint.paintPadding = MsiPaint.PaintPadding.NORMAL;
        }
        return true;
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TextBaselineHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6634349)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6634349);
        }
        return "setTextBaseline";
    }
}
