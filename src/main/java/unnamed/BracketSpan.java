/*
 * Replaces a run of text with a fixed bracketed label, drawing and measuring that label instead of
 * the characters it covers.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

/**
 * 文本前配置的括号
 */
public class BracketSpan extends ReplacementSpan {
    private final String text;

    public BracketSpan(String text){
        // Brackets are added once here so draw and getSize use the same string; "new" becomes
        // "[new]", and a null argument becomes "[null]".
        this.text = "[" + text + "]";
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Draws at x on baseline y and ignores the covered characters between start and end.
        canvas.drawText(this.text, x , y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Adding 0.5 before the int cast rounds to nearest, so a width of 12.6 gives 13; fm is
        // never filled in.
        return (int) (paint.measureText(this.text) + 0.5f);
    }
}
