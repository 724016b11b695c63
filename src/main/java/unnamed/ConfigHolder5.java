/*
 * Declares only a static redirect field and runs one static initializer call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfigHolder5 {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-7549378027135510436L);
    }

}
