/*
 * Holds a page's start time and index as public fields, with no behaviour.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PageConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long startTime;
    public int pageIndex;

    static {
        com.meituan.android.paladin.a.c(8784510788682317895L);
    }
}
