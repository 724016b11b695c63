package com.sankuai.zcm.posprinter.formatter;

import com.sankuai.zcm.posprinter.content.PrinterText;

/**
 * Builds text items for a line of the POS printer: left (a), right (b) or centred (c), and blank
 * lines (a(int)). The line is 384 dots wide (58 mm paper); a character of font type 1 is 12 dots
 * wide and of type 2 is 24 dots, a CJK character twice that, each times the font scale.
 */
public final class a {

    public static final int LINE_DOTS = 384;

    private a() {
    }

    public static PrinterText a(String text, int fontType, int fontScale) {
        return new PrinterText(0, fontType, fontScale, text);
    }

    public static PrinterText b(String text, int fontType, int fontScale) {
        return new PrinterText(Math.max(0, LINE_DOTS - width(text, fontType, fontScale)), fontType, fontScale, text);
    }

    public static PrinterText c(String text, int fontType, int fontScale) {
        return new PrinterText(Math.max(0, (LINE_DOTS - width(text, fontType, fontScale)) / 2), fontType, fontScale, text);
    }

    /** count blank lines. */
    public static PrinterText a(int count) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < count; i++) {
            lines.append('\n');
        }
        return new PrinterText(0, 1, 1, lines.toString());
    }

    static int width(String text, int fontType, int fontScale) {
        if (text == null) {
            return 0;
        }
        int unit = (fontType == 1 ? 12 : 24) * Math.max(1, fontScale);
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x80 ? unit : unit * 2;
        }
        return width;
    }
}
