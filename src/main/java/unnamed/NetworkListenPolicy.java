package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a view may follow the network's changes (CONNECTIVITY_CHANGE broadcasts): not without a
 * context, nor when the app may not read the network state that it would show.
 */
public final class NetworkListenPolicy {

    private NetworkListenPolicy() {
    }

    public static boolean isDisabled(Context context) {
        return context == null
                || context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED;
    }
}
