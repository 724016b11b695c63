/*
 * Two mutable static ints: defaultLevel starts at 1 and maxLevel is derived once from it, giving
 * 2.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class LevelConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultLevel;
    public static int maxLevel;

    static {
        com.meituan.android.paladin.a.c(-3869491682335958252L);
        defaultLevel = 1;
        maxLevel = defaultLevel + 1;
    }
}
