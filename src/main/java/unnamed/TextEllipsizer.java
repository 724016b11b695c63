package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Cuts a text to a number of lines at a width, ending the last line it keeps with an ellipsis ("…"); spans
 * are kept on what stays.
 */
public class TextEllipsizer {
    private static final String ELLIPSIS = "\u2026";

    /**
     * text cut to maxLines lines of width px. layout is the text's current layout, whose paint is used; when the
     * text changed since it was made (textChanged), the lines are laid out again. Text that fits is returned
     * as it is.
     */
    public static CharSequence ellipsize(CharSequence text, Layout layout, int width, int maxLines, boolean textChanged) {
        if (text == null || layout == null || width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return text;
        }
        TextPaint paint = layout.getPaint();
        Layout lines = layout;
        if (textChanged || layout.getWidth() != width || !text.toString().equals(layout.getText().toString())) {
            lines = new StaticLayout(text, paint, width, layout.getAlignment(), layout.getSpacingMultiplier(),
                    layout.getSpacingAdd(), false);
        }
        if (lines.getLineCount() <= maxLines) {
            return text;
        }
        int lastLineStart = lines.getLineStart(maxLines - 1);
        int end = lines.getLineEnd(maxLines - 1);
        while (end > lastLineStart && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder result = new SpannableStringBuilder(text.subSequence(0, end));
        while (end > lastLineStart
                && Layout.getDesiredWidth(text.subSequence(lastLineStart, end) + ELLIPSIS, paint) > width) {
            end--;
            result.delete(end, result.length());
        }
        result.append(ELLIPSIS);
        return result;
    }
}
