package unnamed;

import android.content.Context;

/**
 * The device's network in the codes the home page sends to its scripts: -1 none, 0 Wi-Fi, 1 an
 * other kind, 2 to 5 mobile 2G to 5G (read through {@link NetworkTypeHelper}).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        switch (NetworkTypeHelper.getNetworkType(context)) {
            case NetworkTypeHelper.NONE:
                return -1;
            case NetworkTypeHelper.WIFI:
                return 0;
            case NetworkTypeHelper.MOBILE_2G:
                return 2;
            case NetworkTypeHelper.MOBILE_3G:
                return 3;
            case NetworkTypeHelper.MOBILE_4G:
                return 4;
            case NetworkTypeHelper.MOBILE_5G:
                return 5;
            default:
                return 1;
        }
    }

    public static boolean isConnected(Context context) {
        return NetworkTypeHelper.isConnected(context);
    }
}
