/*
 * Holds one shared constant, DEFAULT_KEY, whose value is null rather than any string.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PrefetchConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(4324112889839244493L);
    }

    public static final String DEFAULT_KEY = null;
}
