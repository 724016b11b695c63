/*
 * Handles the canvas "strokeText" call. drawOverlay reads text, x, y and a max width from a JSON
 * argument array and draws the text with the stroke paint held in the paint state. y is shifted by
 * the paint's font metrics according to its padding mode, and text wider than a positive max width
 * is squeezed horizontally to fit.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;
import com.meituan.msi.util.a;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrokeTextDrawer implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-5394961922012106856L);
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 628707)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 628707);
        }
        return "strokeText";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1158414)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1158414)).booleanValue();
        } else if (jsonArray.size() < 3) {
            return false;
        } else {
            String text = jsonArray.get(0).getAsString();
            float x = a.g(jsonArray, 1);
            float y = a.g(jsonArray, 2);
            float maxWidth = a.g(jsonArray, 3);
            Paint.FontMetrics fontMetrics = canvasPaintState.strokePaint.getFontMetrics();
            if (canvasPaintState.strokePaint.paintPadding == MsiPaint.PaintPadding.TOP) {
                // TOP adds the ascent's size, so the top of the text lands on y; with ascent -30,
                // y moves down 30.
                y += Math.abs(fontMetrics.ascent);
            } else if (canvasPaintState.strokePaint.paintPadding == MsiPaint.PaintPadding.MIDDLE) {
                // MIDDLE adds (descent - ascent) / 2 - descent, so the text's middle lands on y:
                // ascent -30 and descent 10 give 20 - 10 = 10. BOTTOM subtracts descent so the
                // lowest glyph point sits on y, and any other mode keeps y as the baseline.
                y += Math.abs((fontMetrics.descent + (-fontMetrics.ascent)) / 2.0f - fontMetrics.descent);
            } else if (canvasPaintState.strokePaint.paintPadding == MsiPaint.PaintPadding.BOTTOM) {
                y -= Math.abs(fontMetrics.descent);
            }
            MsiPaint paint = canvasPaintState.strokePaint;
            float textWidth = paint.measureText(text);
            // A max width of zero or less means no limit.
            if (maxWidth <= 0.0f || maxWidth >= textWidth) {
                canvas.drawText(text, x, y, paint);
                return true;
            }
            // Squeeze the text horizontally so it fits into maxWidth
            canvas.save();
            // Translating first makes the scale act around (x, y), so the text keeps its start
            // point: width 200 and maxWidth 150 give a horizontal scale of 0.75. save and restore
            // keep this transform from reaching later draws.
            canvas.translate(x, y);
            canvas.scale(maxWidth / textWidth, 1.0f);
            canvas.drawText(text, 0.0f, 0.0f, paint);
            canvas.restore();
            return true;
        }
    }
}
