package com.meituan.android.markdown.theme;

import java.util.Map;

/**
 * How the text of one markdown element (a MarkdownTheme.MarkdownTag) is drawn.
 */
public class MarkdownStyle {

    /** Text colour (for a table: its border colour). */
    public int color;
    /** Text size, unscaled (the renderer scales it to the screen). */
    public int textSize;
    /** Background colour; null for none. */
    public Integer backgroundColor;
    /** Styles of the element's parts (a table's header, odd and even rows); null when none. */
    public Map<MarkdownTheme.MarkdownTag, MarkdownStyle> subStyles;

    public MarkdownStyle(int color, int textSize) {
        this.color = color;
        this.textSize = textSize;
    }
}
