/*
 * Handles the canvas "fillText" command: it reads text, x, y and an optional maximum width from
 * the JSON arguments, moves the baseline to match the paint's vertical alignment, and draws with
 * the fill paint. Text wider than the limit is shrunk horizontally to fit. Font metrics and the
 * alignment setting come from the stroke paint of the shared state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.view.MsiPaint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FillTextOperation implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(241198295036847823L);
    }


    @Override
    public final String getMethod() {
        ChangeQuickRedirect changeQuickRedirect = FillTextOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9233756)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9233756);
        }
        return "fillText";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect = FillTextOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1617040)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1617040);
        }
        // Fewer than three arguments means no text or position, so nothing is drawn and false is
        // returned.
        if (jsonArray.size() < 3) {
            return false;
        }
        String text = jsonArray.get(0).getAsString();
        float x = com.meituan.msi.util.a.g(jsonArray, 1);
        float y = com.meituan.msi.util.a.g(jsonArray, 2);
        float maxWidth = com.meituan.msi.util.a.g(jsonArray, 3);
        Paint.FontMetrics fontMetrics = canvasPaintState.strokePaint.getFontMetrics();
        MsiPaint.PaintPadding paintPadding = canvasPaintState.strokePaint.paintPadding;
        // Ascent is negative, so adding its size puts the top of the text at y: ascent -20 moves
        // the baseline 20 down. For MIDDLE with descent 5, (20 + 5) / 2 - 5 moves it 7.5 down.
        if (paintPadding == MsiPaint.PaintPadding.TOP) {
            y += Math.abs(fontMetrics.ascent);
        } else if (paintPadding == MsiPaint.PaintPadding.MIDDLE) {
            // shift the baseline so the text is vertically centred on y
            y += Math.abs((-fontMetrics.ascent + fontMetrics.descent) / 2.0f - fontMetrics.descent);
        } else {

            if (paintPadding == MsiPaint.PaintPadding.BOTTOM) {

                // Raising the baseline by the descent puts the bottom of descenders on y.
                y -= Math.abs(fontMetrics.descent);
            }
        }


        Paint paint = canvasPaintState.fillPaint;

        float measureText = paint.measureText(text);


        // A non-positive maxWidth means no limit, so the text is drawn at full width.
        if (maxWidth <= 0.0f || maxWidth >= measureText) {
            canvas.drawText(text, x, y, paint);
        } else {
            // squeeze the text horizontally to fit into maxWidth
            canvas.save();
            // Translating before scaling keeps the start at (x, y); text 200 wide with maxWidth
            // 150 is drawn at scale 0.75.
            canvas.translate(x, y);
            canvas.scale(maxWidth / measureText, 1.0f);
            canvas.drawText(text, 0.0f, 0.0f, paint);
            canvas.restore();
        }
        return true;
    }
}
