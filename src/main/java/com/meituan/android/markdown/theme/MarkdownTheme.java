package com.meituan.android.markdown.theme;

import android.content.Context;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Map;

/**
 * The styles a markdown view draws its elements with, one a MarkdownTag. A new theme holds the
 * default styles: dark text, headings 24/20/18 and body 16, blue links, and tables with black
 * borders, white header and even rows and light grey odd rows.
 */
public class MarkdownTheme {

    /** The elements of a markdown text that have a style. */
    public enum MarkdownTag {
        H1,
        H2,
        H3,
        PARAGRAPH,
        LINK,
        ORDERED_LIST,
        UNORDERED_LIST,
        TABLE,
        TABLE_HEADER_ROW,
        TABLE_ODD_ROW,
        TABLE_EVEN_ROW
    }

    private static final int TEXT_COLOR = 0xFF222222;
    private static final int LINK_COLOR = 0xFF1E6FFF;

    private final Map<MarkdownTag, MarkdownStyle> styles = new EnumMap<>(MarkdownTag.class);

    public MarkdownTheme(Context context) {
        styles.put(MarkdownTag.H1, new MarkdownStyle(TEXT_COLOR, 24));
        styles.put(MarkdownTag.H2, new MarkdownStyle(TEXT_COLOR, 20));
        styles.put(MarkdownTag.H3, new MarkdownStyle(TEXT_COLOR, 18));
        styles.put(MarkdownTag.PARAGRAPH, new MarkdownStyle(TEXT_COLOR, 16));
        styles.put(MarkdownTag.LINK, new MarkdownStyle(LINK_COLOR, 16));
        styles.put(MarkdownTag.ORDERED_LIST, new MarkdownStyle(TEXT_COLOR, 16));
        styles.put(MarkdownTag.UNORDERED_LIST, new MarkdownStyle(TEXT_COLOR, 16));
        MarkdownStyle table = new MarkdownStyle(Color.BLACK, 14);
        table.subStyles = new EnumMap<>(MarkdownTag.class);
        table.subStyles.put(MarkdownTag.TABLE_HEADER_ROW, rowStyle(Color.WHITE));
        table.subStyles.put(MarkdownTag.TABLE_ODD_ROW, rowStyle(Color.parseColor("#f8f8f8")));
        table.subStyles.put(MarkdownTag.TABLE_EVEN_ROW, rowStyle(Color.WHITE));
        styles.put(MarkdownTag.TABLE, table);
    }

    private static MarkdownStyle rowStyle(int backgroundColor) {
        MarkdownStyle style = new MarkdownStyle(Color.BLACK, 14);
        style.backgroundColor = backgroundColor;
        return style;
    }

    /** The style of tag; null for a tag without one. */
    public MarkdownStyle getStyle(MarkdownTag tag) {
        return styles.get(tag);
    }
}
