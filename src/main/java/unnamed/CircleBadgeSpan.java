/*
 * Draws a short text label centred in a filled circle in place of the span's characters. All sizes
 * are scaled through the given ScaleCalculator once, at construction. The shared paint's size and
 * colour are changed while drawing and put back at the end.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class CircleBadgeSpan extends ReplacementSpan {

    private final int startPadding;
    private final int dotSize;
    private final int labelTextSize;
    private final String text;


    public CircleBadgeSpan(ScaleCalculator scaleCalculator, String text) {
        this.text = text;
        startPadding = scaleCalculator.scale(2);
        dotSize = scaleCalculator.scale(16);
        labelTextSize = scaleCalculator.scale(12);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserves the dot plus padding on both sides. For example, if scale returns its input
        // unchanged, the width is 16 + 2 + 2 = 20.
        return dotSize + startPadding + startPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Paints nothing unless SpanUtils2.isSpanCovering accepts this range for this span.
        if (!SpanUtils2.isSpanCovering(start, end, text, this)) {
            return;
        }
        // These paint and canvas values are saved so they can be restored afterwards, keeping text
        // drawn after the span unaffected.
        float oldSize = paint.getTextSize();
        int color = paint.getColor();
        int save = canvas.save();
        boolean replaceBold = paint.isFakeBoldText();

        paint.setColor(0x141F3B63);
        float dotSize = this.dotSize;

        float lineHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        float baseline = y;
        float radius = dotSize / 2.0F;

        // Center the circle on the line, shifted down by a ninth of the line height
        canvas.translate(startPadding + x, baseline - lineHeight / 2.0F + 0.11111111F * lineHeight - radius);
        // The label size is set before measuring so that fontLength matches the size drawText uses
        // below.
        paint.setTextSize(labelTextSize);
        float fontLength = paint.measureText(this.text);
        canvas.drawCircle(radius, radius, radius, paint);

        // Drops the translation, because drawText below takes absolute x and y.
        canvas.restoreToCount(save);

        paint.setColor(Color.BLACK);


        float fontHeight = paint.descent() - paint.ascent();
        // Shifts the baseline up by half the gap between the line and label heights. For example,
        // 36 and 16 give y - 10.
        float baseY = baseline - (lineHeight - fontHeight) / 2.0F;
        // Centres the label across the dot. For example, dotSize 16 and fontLength 6 give x + 2 +
        // 5.
        float baseX = startPadding + x + (dotSize - fontLength) / 2.0F;
        canvas.drawText(this.text, baseX, baseY, paint);
        paint.setTextSize(oldSize);
        paint.setColor(color);
        paint.setFakeBoldText(replaceBold);
    }
}
