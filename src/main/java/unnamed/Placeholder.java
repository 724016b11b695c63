/*
 * Holds only a public static patch-redirect field and a static initializer, with no methods.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class Placeholder {
	public static ChangeQuickRedirect changeQuickRedirect;
	
    static {
        com.meituan.android.paladin.a.c(-2354922213833591276L);
    }
}
