package com.dianping.richtext;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What a text view asks of RichTextUtils.parseStyle: its text (plain or rich-text JSON) and the
 * view's own font, size, width, line limit, spacing and truncation.
 */
public class RichTextConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one listener is shared process-wide and assigning again replaces it.
     */
    public static BaseRichTextView.c richTextListener;

    static {
        com.meituan.android.paladin.a.c(6406884039789257454L);
    }

    public String text;
    public String fontName;
    public float textSize;
    public int fontStyle;
    public float width;
    public int numberOfLines;
    public Typeface typeface;
    public float lineSpacing;
    public TextUtils.TruncateAt truncateAt;
    public boolean disableBold;
}
