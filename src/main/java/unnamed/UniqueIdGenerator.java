/*
 * Makes a random identifier string. The normal path returns a random UUID in upper case, in the
 * 36-character hyphenated form. If that path throws anything, the fallback builds the id from the
 * current time in milliseconds, an underscore and a SecureRandom number from 0 to 999.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.SecureRandom;
import java.util.UUID;

public class UniqueIdGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3790560679030703659L);
    }
    public static String generateId() {
        ChangeQuickRedirect changeQuickRedirect = UniqueIdGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3980029)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3980029);
        }
        // Throwable is caught, so errors as well as exceptions lead to the fallback.
        try {
            return UUID.randomUUID().toString().toUpperCase();
        } catch (Throwable e) {
            return generateFallbackId();
        }
    }
    private static String generateFallbackId() {
        ChangeQuickRedirect changeQuickRedirect = UniqueIdGenerator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9164690)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9164690);
        }
        // Produces something like 12345_678; two calls in the same millisecond share the prefix
        // and differ only by the random suffix.
        return System.currentTimeMillis() + "_" + new SecureRandom().nextInt(1000);
    }
}
