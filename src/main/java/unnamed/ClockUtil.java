package unnamed;

import android.content.Context;

/**
 * Time and network facts for the network quality monitor: the clock its samples are stamped with,
 * the network type, and a key for the network in use (samples and cached results are kept per
 * network).
 */
public class ClockUtil {
    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static Context context() {
        Context c = context;
        return c != null ? c : dianping.com.nvlinker.NVLinker.getContext();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int getNetType() {
        return NetworkTypeHelper.getNetworkType(context());
    }

    public static boolean isNetworkAvailable() {
        return NetworkTypeHelper.isConnected(context());
    }

    /** The key of the network in use: its type, so results of wifi and of each mobile generation stay apart. */
    public static int getTimeKey() {
        return getNetType();
    }
}
