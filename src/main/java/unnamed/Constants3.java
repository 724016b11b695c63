/*
 * Holds one shared Boolean.FALSE constant, assigned in the static initializer after the paladin
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class Constants3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Boolean FALSE_VALUE;

    static {
        com.meituan.android.paladin.a.c(2122557378107983090L);
        FALSE_VALUE = Boolean.FALSE;
    }
}
