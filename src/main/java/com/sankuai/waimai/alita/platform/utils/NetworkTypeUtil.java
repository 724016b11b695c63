/*
 * Classifies the device's current connection as a label string. getNetworkTypeName gets the active
 * network from getActiveNetworkInfo and returns "Unavailable" when there is none or it is not
 * connected, or "WiFi" for a wifi network. For a mobile network it asks getMobileNetworkGeneration
 * to map the telephony type code to a generation, falling back to the subtype name. Any other
 * network type yields "invalid". Each method first consults PatchProxy with the shared
 * changeQuickRedirect field.
 */
package com.sankuai.waimai.alita.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkTypeUtil {
    /**
     * Shared by all three methods, each of which passes it to PatchProxy before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("10fbd97bdfa38f29469df38d1963a186");
    }

    /**
     * 获取网络标识（宽泛版）
     * @param context 上下文
     * @return 网络类型
     */
    public static String getNetworkTypeName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support, the value from accessDispatch is returned and none of
        // the logic below runs.
        if (PatchProxy.isSupport(objArr, null, redirect, true, "17e511efff4f3faa9a86e17f934ccf72", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "17e511efff4f3faa9a86e17f934ccf72");
        }
        // Stays "invalid" for a connected network whose type name is neither wifi nor mobile, such
        // as "ethernet".
        String networkType = "invalid";
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // A null result also covers a missing connectivity service or a swallowed exception in
        // getActiveNetworkInfo.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "Unavailable";
        }
        String typeName = activeNetworkInfo.getTypeName();
        if (typeName.equalsIgnoreCase("wifi")) {
            networkType = "WiFi";
        } else if (typeName.equalsIgnoreCase("mobile")) {
            networkType = getMobileNetworkGeneration(context);
            // The telephony code gave no generation, so the raw subtype name is used instead. For
            // example, "WCDMA" becomes "3G", while any unlisted name such as "HSPA+" is returned
            // unchanged.
            if (networkType.equals("invalid")) {
                networkType = activeNetworkInfo.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(networkType) || "WCDMA".equalsIgnoreCase(networkType) || "CDMA2000".equalsIgnoreCase(networkType)) {
                    networkType = "3G";
                }
            }
        }
        return networkType;
    }

    /**
     * 通过TelephonyManager的网络类型获取网络类别
     * @param context 上下文
     * @return 网络类型标识；"5G" | "4G" | "3G" | "2G" | "invalid"
     */
    private static String getMobileNetworkGeneration(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "2cb50679b5ab9c1a8d1c4bcf2729138a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "2cb50679b5ab9c1a8d1c4bcf2729138a");
        }
        Object systemService = context.getSystemService("phone");
        // A null service also fails this check, so devices without telephony get "invalid".
        if (!(systemService instanceof TelephonyManager)) {
            return "invalid";
        }
        int networkType = ((TelephonyManager) systemService).getNetworkType();
        // Code 20 skips the switch and yields "5G". Other codes go through the switch: 13 gives
        // "4G", 3 gives "3G", 1 gives "2G", and 0 or any unlisted code gives "invalid".
        if (networkType != 20) {
            switch (networkType) {
                case 0:
                    return "invalid";
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3G";
                case 13:
                case 18:
                case 19:
                    return "4G";
                default:
                    return "invalid";
            }
        }
        return "5G";
    }

    @Nullable
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        NetworkInfo networkInfo = null;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "ae53faffb898aa9dde031c2b17c69369", 4611686018427387904L)) {
            return (NetworkInfo) PatchProxy.accessDispatch(objArr, null, redirect, true, "ae53faffb898aa9dde031c2b17c69369");
        }
        // Any exception from the lookup is swallowed, leaving null so the caller reports
        // "Unavailable".
        try {
            Object systemService = context.getSystemService("connectivity");
            if (systemService instanceof ConnectivityManager) {
                networkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            }
        } catch (Exception e) {
        }
        return networkInfo;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType {
    }
}
