/*
 * Process-wide startup state: a volatile flag, false at class load and read through isInitialized,
 * and a shared set of string keys that starts empty.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashSet;
import java.util.Set;

public class StartupState2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile boolean initialized;
    public static final Set<String> registeredKeys;

    static {
        Paladin.register(-8602346131978122124L);
        initialized = false;
        registeredKeys = new HashSet<>();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
