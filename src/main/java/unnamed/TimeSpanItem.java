/*
 * Plain holder for a labelled time span, with public label, start and end values.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class TimeSpanItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String label;
    public long endTime;
    public long startTime;

    static {
        com.meituan.android.paladin.a.c(-6763279374855821796L);
    }
}
