/*
 * Draws its text itself instead of using TextView's layout. It wraps the text line by line with
 * Paint.breakText across the width left after padding, stops at maxLines, and spaces the lines by
 * textSize times lineSpacingMultiplier. If text remains after the last allowed line and ellipsize
 * is END, that line ends with "...". A first line that starts with U+3010 is shifted left by a
 * third of the text size.
 */
package com.sankuai.android.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShareWellChineseFormattedTextView extends TextView {
    private String text;
    private int maxLines;
    private final String androidNamespace = "http://schemas.android.com/apk/res/android";
    private float lineSpacingMultiplier = 1.3f;
    private float textSize;
    private int textColor;
    private float availableWidth;
    private float paddingLeft;
    private float paddingRight;
    private float extraLeft;
    private float extraRight;

    private Paint paint = new Paint();

    public ShareWellChineseFormattedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        text = attrs.getAttributeValue(androidNamespace, "text");
        // Both values come from the raw XML attributes in the android namespace; lines defaults to
        // 2 when absent.
        maxLines = attrs.getAttributeIntValue(androidNamespace, "lines", 2);
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getTotalPaddingLeft();
        paddingRight = getTotalPaddingRight();
        extraLeft = 0;
        extraRight = 0;

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        // Height is fixed once from maxLines: two lines at text size 30 give (int)(2 * 30 * 1.3 +
        // 10) = 88 px. A later setMYTextSize or setMYmLineSpacing does not recompute it.
        setHeight((int) (maxLines * (int) textSize * lineSpacingMultiplier + 10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only this drawing appears; the text is re-read on each
        // draw, so setText changes show.
        text = getText().toString();

        availableWidth = getWidth() - paddingLeft - paddingRight - extraLeft - extraRight;

        // breakText returns how many characters fit, so the loop runs while the rest of the text
        // is longer than one line.
        int lineWidth = paint.breakText(text, 0, text.length(), true, availableWidth, null);
        int lineNumber = 1;

        while (lineWidth != text.length()) {
            if (lineNumber == maxLines && lineWidth > 0 && getEllipsize() == TextUtils.TruncateAt.END) {
                // Keeps lineWidth - 1 characters and appends three dots, so the drawn count grows
                // by two: with lineWidth 10, nine characters plus "..." make twelve.
                text = text.substring(0, lineWidth - 1) + "...";
                lineWidth = lineWidth + 2;
            }
            canvas.drawText(text, 0, lineWidth, getLineIndent(lineNumber, text), lineNumber * textSize * lineSpacingMultiplier,
                    paint);
            lineNumber = lineNumber + 1;
            if (lineNumber > maxLines)
                return;

            // Drops the characters just drawn and measures how much of the remainder fits on the
            // next line.
            text = text.substring(lineWidth);
            lineWidth = paint.breakText(text, 0, text.length(), true, availableWidth, null);
        }

        String restOfString = text;
        float spaceForIndentation = getLineIndent(lineNumber, restOfString);
        // The last line uses the same baseline formula as the loop, with the multiplier applied in
        // drawText.
        float yCoordinate = lineNumber * textSize;

        canvas.drawText(restOfString, 0, lineWidth, spaceForIndentation, yCoordinate * lineSpacingMultiplier, paint);
    }

    private float getLineIndent(int lineNumber, String s) {
        boolean isIndented = lineNumber == 1 && !TextUtils.isEmpty(s) && "\u3010".equals(s.substring(0, 1));
        return isIndented ? paddingLeft - textSize / 3 : paddingLeft;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Picks the color for the current drawable state, or 0 (transparent) when nothing matches,
        // then redraws so pressed or selected colors show.
        final int textColor = getTextColors().getColorForState(getDrawableState(), 0);
        paint.setColor(textColor);
        invalidate();
    }

    public float getMYmLineSpacing() {
        return lineSpacingMultiplier;
    }

    public void setMYmLineSpacing(float lineSpacingMultiplier) {
        // Neither this setter nor setMYTextSize calls invalidate, so the change shows only at the
        // next redraw.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public float getMYTextSize() {
        return textSize;
    }

    public void setMYTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize);
    }
}
