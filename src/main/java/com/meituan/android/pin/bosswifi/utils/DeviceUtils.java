package com.meituan.android.pin.bosswifi.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.model.WifiQRUri;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * What the Wi-Fi module needs to know of the device: maker and system versions, and which
 * system screens and permissions it can use there.
 */
public final class DeviceUtils {

    private static final ComponentName SETTINGS_SEARCH = new ComponentName("com.android.settings",
            "com.android.settings.search.SearchResultTrampoline");

    private DeviceUtils() {
    }

    /** Whether the host app is a debuggable build. */
    public static boolean isDebug() {
        Context context = ContextUtils.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getAndroidSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getVivoOsVersion() {
        return systemProperty("ro.vivo.os.version");
    }

    /** Whether the system is HarmonyOS (it reports "harmony" as its OS brand). */
    public static boolean isOhOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand.invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getOhOsVersion() {
        return systemProperty("hw_sc.build.platform.version");
    }

    /** From Android 10 apps may not switch Wi-Fi on themselves; the user does it in settings. */
    public static boolean needOpenWifiSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Whether the system settings can open their search result for a network. */
    public static boolean isSettingsSearchSupported() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent().setComponent(SETTINGS_SEARCH);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** HarmonyOS settings do not take the jump to a network's entry. */
    public static boolean isSettingsJumpEnabled() {
        return !isOhOs();
    }

    /** Whether the app may bring its caller's task back to the front. */
    public static boolean canMoveTaskToFront() {
        Context context = ContextUtils.getContext();
        return context != null && PermissionUtils.hasPermission(context, Manifest.permission.REORDER_TASKS);
    }

    /** Drawing over other apps exists from Android 6. */
    public static boolean isSupportOverlay() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** From Android 10 an app in the background can start its screens only with the overlay permission. */
    public static boolean isOverlayPermissionNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The system page that offers to save and join the network of a Wi-Fi QR code (Android 11 and
     * later); null where there is none, or for a network it cannot take (WEP, no ssid).
     */
    public static Intent createQrConnectIntent(WifiQRUri qrUri) {
        if (qrUri == null || TextUtils.isEmpty(qrUri.getSsid()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder()
                .setSsid(qrUri.getSsid())
                .setIsHiddenSsid(qrUri.isHidden());
        switch (qrUri.getType()) {
            case WPA:
                builder.setWpa2Passphrase(qrUri.getPassword());
                break;
            case SAE:
                builder.setWpa3Passphrase(qrUri.getPassword());
                break;
            case WEP:
                return null;
            default:
                break;
        }
        ArrayList<WifiNetworkSuggestion> networks = new ArrayList<>();
        try {
            networks.add(builder.build());
        } catch (IllegalArgumentException | IllegalStateException e) {
            // A passphrase the platform refuses (empty, too long) leaves nothing to offer.
            return null;
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_ADD_NETWORKS);
        intent.putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, networks);
        Context context = ContextUtils.getContext();
        if (context != null && context.getPackageManager().resolveActivity(intent, 0) == null) {
            return null;
        }
        return intent;
    }

    /**
     * vivo's system join page comes up late; the connect tips wait for it there, else they would
     * show before the page and be hidden by it.
     */
    public static boolean shouldShowOverlayImmediately() {
        return !isVivo();
    }

    private static String systemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
