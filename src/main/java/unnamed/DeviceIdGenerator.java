package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device and network facts for the monitoring and tunnel code: an id for this installation, and
 * the current network (cached until NetworkConnectChangedReceiver marks it stale on a
 * connectivity change).
 */
public class DeviceIdGenerator {
    /** Network types getValue returns. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_MOBILE_OTHER = 5;

    private static final String PREFS = "device_id_generator";
    private static final String KEY_ID = "device_id";

    /** False once connectivity changed; the next read then asks the system again. */
    public static volatile boolean networkInfoValid;
    private static volatile NetworkInfo sNetworkInfo;
    private static volatile String sId;

    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    /** An id made once for this installation and kept in its preferences ("" without a context). */
    public String getId() {
        if (sId == null && context != null) {
            synchronized (DeviceIdGenerator.class) {
                if (sId == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    String id = prefs.getString(KEY_ID, null);
                    if (TextUtils.isEmpty(id)) {
                        id = UUID.randomUUID().toString();
                        prefs.edit().putString(KEY_ID, id).apply();
                    }
                    sId = id;
                }
            }
        }
        return sId == null ? "" : sId;
    }

    /** The current network type, one of the NETWORK_ constants. */
    public int getValue() {
        NetworkInfo info = networkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_MOBILE_OTHER;
        }
    }

    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = networkInfo(context != null ? context : this.context);
        return info != null && info.isConnected();
    }

    /** A short description of the current network (type, subtype, state), or "none". */
    public String getNetworkInfo() {
        NetworkInfo info = networkInfo(context);
        if (info == null) {
            return "none";
        }
        return info.getTypeName() + "/" + info.getSubtypeName() + "/" + info.getState();
    }

    private static NetworkInfo networkInfo(Context context) {
        if (networkInfoValid && sNetworkInfo != null) {
            return sNetworkInfo;
        }
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            sNetworkInfo = cm == null ? null : cm.getActiveNetworkInfo();
            networkInfoValid = sNetworkInfo != null;
        } catch (RuntimeException e) {
            sNetworkInfo = null;
            networkInfoValid = false;
        }
        return sNetworkInfo;
    }
}
