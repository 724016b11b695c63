/*
 * Picks a storage implementation by platform level: LegacyStorage below Android 8.0 (API 26),
 * ModernStorage from there on.
 */
package unnamed;

import android.os.Build;

public class ProviderFactory {

    static {
        com.meituan.android.paladin.a.c(-8137047139126712009L);
    }

    public static StorageInterface create() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new LegacyStorage();
        } else {
            return new ModernStorage();
        }
    }
}
