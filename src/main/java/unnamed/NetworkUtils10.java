package unnamed;

import android.content.Context;

import com.sankuai.waimai.alita.platform.utils.NetworkTypeUtil;

/**
 * The network state NetworkHelper3 reports: the type by NetworkTypeHelper's numbers (1 is WiFi)
 * and a readable name, for the context given to init.
 */
public final class NetworkUtils10 {
    private static volatile Context appContext;

    private NetworkUtils10() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static int getNetworkType() {
        return appContext == null ? NetworkTypeHelper.getNetworkType() : NetworkTypeHelper.getNetworkType(appContext);
    }

    public static String getNetworkName() {
        return appContext == null ? "Unavailable" : NetworkTypeUtil.getNetworkTypeName(appContext);
    }
}
