/*
 * Plain holder for three long fields: a start time, an end time and an elapsed value.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class TimeSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5783315990041848666L);
    }

    public long startTime;
    public long endTime;
    public long elapsed;
}
