package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's network type as the quality monitor counts it (0 none, 1 wifi, 2 2G, 3 3G, 4 4G,
 * 5 5G, 6 other) and a way to hear of network changes.
 */
public class NetworkTypeHelper {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;
    public static final int MOBILE_5G = 5;
    public static final int OTHER = 6;

    /** Told of each network change: the connection type (ConnectivityManager), the sub type and whether connected. */
    public interface NetChangeListener {
        void onNetworkChanged(int connectionType, int subNetworkType, boolean isConnected);
    }

    private static final Map<String, BroadcastReceiver> RECEIVERS = new ConcurrentHashMap<>();

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int getNetworkType() {
        return getNetworkType(dianping.com.nvlinker.NVLinker.getContext());
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            default:
                return MOBILE_3G;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Registers the listener under the tag; a later registration under the same tag replaces it. */
    public static void registerListener(Context context, String tag, final NetChangeListener listener) {
        if (context == null || listener == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = activeNetwork(app);
                boolean connected = info != null && info.isConnected();
                listener.onNetworkChanged(info == null ? -1 : info.getType(), info == null ? -1 : info.getSubtype(), connected);
            }
        };
        BroadcastReceiver old = RECEIVERS.put(tag, receiver);
        if (old != null) {
            try {
                app.unregisterReceiver(old);
            } catch (IllegalArgumentException ignored) {
            }
        }
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
