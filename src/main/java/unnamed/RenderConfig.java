package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds one value for the whole process. Every reader sees the last value set, and nothing checks
 * its range.
 */
public class RenderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int maxLines;

    static {
        com.meituan.android.paladin.a.c(-5387175450085986479L);
        maxLines = 2;
    }

    public static int getMaxLines() {
        return maxLines;
    }

    public static void setMaxLines(int i) {
        maxLines = i;
    }

    /** The look of the SSO login screen the host app picked (0: default; 1 and 2: its own styles). */
    public static int style;

    public static int getStyle() {
        return style;
    }

    public static void setStyle(int value) {
        style = value;
    }
}
