/*
 * A mutable pair of a line count and a height, both public ints that start at zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class LineInfo {
    public int lines;
    public int height;

    static {
        com.meituan.android.paladin.a.c(5946775383078761136L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
