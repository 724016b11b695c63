/*
 * Provides a lazily created shared instance whose two checks ignore the context, always reporting
 * the feature as enabled and never to be skipped.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;

public class BatteryChecker {
    static {
        Paladin.register(-8243018890873983137L);
    }
    public static BatteryChecker instance = null;
    public static BatteryChecker getInstance() {
        if (instance == null) {
            instance = new BatteryChecker();
        }
        return instance;
    }
    public boolean isEnabled(Context context) {
        return true;
    }
    public boolean shouldSkip(Context context) {
        return false;
    }
}
