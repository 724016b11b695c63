/*
 * Wraps ActivityManager.isLowRamDevice in a static helper on a class that cannot be instantiated.
 */
package unnamed;

import android.app.ActivityManager;
import android.support.annotation.NonNull;

public final class LowRamDetector {
    private LowRamDetector() {

    }

    public static boolean isLowRamDevice( @NonNull ActivityManager manager ) {
        return manager.isLowRamDevice();
    }
}
