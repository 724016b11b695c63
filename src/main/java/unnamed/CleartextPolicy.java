package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

/**
 * Queries the Network Security Policy for cleartext traffic, available from Android N ({@link Build.VERSION_CODES#N})
 */
@TargetApi(Build.VERSION_CODES.N)
public final class CleartextPolicy {

    /**
     * Only call this on API 24 or above. TargetApi silences lint but adds no runtime version
     * check.
     */
    public static boolean isCleartextPermitted(final String host) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
    }

}
