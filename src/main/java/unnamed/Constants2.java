/*
 * Holds a single boxed Integer constant, VERSION_CODE, with no other logic.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class Constants2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5779245860965804089L);
    }

    public static final Integer VERSION_CODE = 10202012;
}
