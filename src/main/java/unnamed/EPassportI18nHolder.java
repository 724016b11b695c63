/*
 * Holds one process-wide RequestSigner3 in a static field that must be assigned before getManager
 * is called; until then getManager throws IllegalStateException instead of returning null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportI18nHolder {

    static {
        com.meituan.android.paladin.a.c(-6850460935358758951L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static RequestSigner3 manager;

    public static RequestSigner3 getManager() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11747090)) {
            return (RequestSigner3) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11747090);
        } else if (manager == null) {
            throw new IllegalStateException("EPassportI18nManager not initialized!");
        } else {
            return manager;
        }
    }
}
