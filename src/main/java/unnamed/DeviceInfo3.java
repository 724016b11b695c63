/*
 * Collects device and app details (Android ID, serial, Wi‑Fi MAC, IMEI, model, channel, version
 * and a persistent UUID) and builds a request user-agent string from some of them. Each value is
 * cached in a public static field that its getter fills on first use and returns on later calls,
 * so results are shared across the process. The loaded flags let a null or empty result still
 * count as done. Some values also outlive the process: the MAC and the older device id in the
 * preferences named after the package, the UUID in its own preferences file, and the IMEI in a
 * cache file tied to a build fingerprint. Most methods first ask PatchProxy whether a replacement
 * is registered and, if so, return its result instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceInfo3 {

    static {
        com.meituan.android.paladin.a.c(-2869359105559142335L);
    }

    /**
     * Patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty rather than null so the emptiness test in getAndroidId triggers the first
     * lookup; a failed lookup leaves it empty or null, so later calls try again.
     */
    public static String androidId = "";
    /**
     * Set by getChannel together with channelLoaded, which makes the lookup run once even when it
     * yields an empty channel.
     */
    public static String channel;
    public static boolean channelLoaded;
    /**
     * Filled by loadDeviceId; deviceIdLoaded records that preferences were read, so a missing id
     * (null) is not read again.
     */
    public static String deviceId;
    public static boolean deviceIdLoaded;
    public static String imei;
    public static PackageInfo packageInfo;
    public static String sanitizedModel;
    public static String userAgent;
    public static String uuid;
    /**
     * Starts empty so that getWifiMac's emptiness checks start the lookup on the first call.
     */
    public static String wifiMac = "";

    // Keeps letters, digits and . _ - /, turns spaces into underscores and drops everything else.
    private static String sanitize(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, 13949002)) {
            return (String) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, 13949002);
        }
        // For example "SM-G9 (5G)!" becomes "SM-G9_5G": the space turns into an underscore and the
        // brackets and "!" are dropped; only ASCII letters pass, and s must not be null.
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch >= 'a' && ch <= 'z') {
                sb.append(ch);
            } else if (ch >= 'A' && ch <= 'Z') {
                sb.append(ch);
            } else if (ch >= '0' && ch <= '9') {
                sb.append(ch);
            } else if (ch == '.' || ch == '_' || ch == '-' || ch == '/') {
                sb.append(ch);
            } else if (ch == ' ') {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    public static String getAndroidId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4673932)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4673932);
        }
        // Queries ANDROID_ID only while the cached value is empty or null; an exception leaves the
        // cache as it was, so the next call retries.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
        }
        return androidId;
    }

    public static String getSerial(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4256433)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4256433);
        }
        // Not cached. Android 10 and later get an empty string, versions below 8.0 read
        // Build.SERIAL directly, and in between Build.getSerial needs READ_PHONE_STATE; without
        // it, or if the call throws, the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        }
        if (PermissionHelper5.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            try {
                return Build.getSerial();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String getWifiMac(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8282242)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8282242);
        } else if (context == null) {
            return null;
        } else {
            // The copy saved under "dpwifimac" is tried first, so the platform lookup runs only
            // when nothing was saved yet.
            if (TextUtils.isEmpty(wifiMac)) {
                wifiMac = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("dpwifimac", "");
            }
            // If the lookup also gives nothing, nothing is saved and the next call repeats both
            // steps.
            if (TextUtils.isEmpty(wifiMac)) {
                wifiMac = AppUtil.getWifiMac(context);
                if (!TextUtils.isEmpty(wifiMac)) {
                    SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    // Line feeds are removed before the value is cached and saved.
                    wifiMac = wifiMac.replace("\n", "");
                    prefs.edit().putString("dpwifimac", wifiMac).apply();
                }
            }
            return wifiMac;
        }
    }

    public static String getImei(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4924838)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4924838);
        }
        // Android 10 and later always get an empty string, and the cache file is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // Runs once per process: null means not computed yet, and the block ends by replacing null
        // with a fixed all-zero string, so it never runs again.
        if (imei == null && context != null) {
            // The fingerprint "release;model;brand" ties the cached IMEI to this build; it is cut
            // to 64 chars and line feeds become spaces so it stays on the file's first line.
            String fingerprint = Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.BRAND;
            if (fingerprint.length() > 64) {
                fingerprint = fingerprint.substring(0, 64);
            }
            if (fingerprint.indexOf(10) >= 0) {
                fingerprint = fingerprint.replace('\n', ' ');
            }
            // The cache file holds the device fingerprint and the IMEI, one per line.
            String cachedFingerprint = null;
            String cachedImei = null;
            try {
                File file = new File(context.getCacheDir(), "cached_imei");
                FileInputStream fis = new FileInputStream(file);
                // Only one read of at most 1024 bytes is made. A missing file, an empty read or a
                // missing line feed throws inside this block and is caught, leaving both cached
                // values null.
                byte[] arr = new byte[1024];
                try {
                    int n = fis.read(arr);
                    fis.close();
                    String s = new String(arr, 0, n, StandardCharsets.UTF_8);
                    int pos = s.indexOf(10);
                    cachedFingerprint = s.substring(0, pos);
                    cachedImei = s.substring(pos + 1, s.indexOf(10, pos + 1));
                } catch (Throwable th) {
                    fis.close();
                    throw th;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cached IMEI counts only when its fingerprint matches the current one, so after an
            // OS update the IMEI is read again.
            if (fingerprint.equals(cachedFingerprint)) {
                imei = cachedImei;
            } else {
                imei = null;
            }
            if (imei == null) {
                try {
                    // getDeviceId is called only when READ_PHONE_STATE is granted; otherwise imei
                    // stays null.
                    TelephonyManager telMgr = (TelephonyManager) context.getSystemService("phone");
                    if (PermissionHelper5.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                        imei = telMgr.getDeviceId();
                    }
                    // Short values and values made of a single repeated character are not accepted.
                    if (imei != null) {
                        // For example "1234567" is rejected as shorter than 8 characters and
                        // "00000000" as one repeated character, while "35123456789012" is kept.
                        if (imei.length() >= 8) {
                            boolean same = true;
                            char first = imei.charAt(0);
                            int i = 0;
                            int len = imei.length();
                            while (true) {
                                if (i >= len) {
                                    break;
                                } else if (first != imei.charAt(i)) {
                                    same = false;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            if (same) {
                                imei = null;
                            }
                        } else {
                            imei = null;
                        }
                    }
                } catch (Exception e2) {
                }
                // The write uses the format the reader above expects, two lines each ending in a
                // line feed; a failed write is only logged.
                if (imei != null) {
                    try {
                        File file2 = new File(context.getCacheDir(), "cached_imei");
                        FileOutputStream fos = new FileOutputStream(file2);
                        String s2 = fingerprint + "\n" + imei + "\n";
                        try {
                            fos.write(s2.getBytes(StandardCharsets.UTF_8));
                            fos.close();
                        } catch (Throwable th2) {
                            fos.close();
                            throw th2;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    // With no usable IMEI the cache file is removed so a stale entry cannot match
                    // later.
                    new File(context.getCacheDir(), "cached_imei").delete();
                }
            }
            // Keeps the result non-null and marks the value as computed for the rest of the
            // process.
            if (imei == null) {
                imei = "00000000000000";
            }
        }
        return imei;
    }

    public static boolean isDebuggable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12606984)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12606984)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
            if ((context.getApplicationInfo().flags & 2) != 0) {
                return true;
            }
            return false;
        }
    }

    public static String getUserAgent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7827383)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7827383);
        } else if (userAgent == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("MApi 1.3 (");
            try {
                String versionName = getVersionName(context);
                builder.append("com.dianping.dpmerchant");
                builder.append(" ");
                builder.append(versionName);
            } catch (Exception e) {
                builder.append("com.dianping.dpmerchant 3.0");
            }
            try {
                String channel2 = getChannel(context);
                if (channel2 != null) {
                    builder.append(" ").append(channel2);
                } else {
                    // A null channel, e.g. with a null context before any channel was loaded, is
                    // written as the word null.
                    builder.append(" null");
                }
                builder.append(" ").append(getModel()).append("; Android ").append(Build.VERSION.RELEASE).append(")");
                userAgent = builder.toString();
            } catch (Exception e2) {
                userAgent = "MApi 1.3 (com.dianping.dpmerchant 3.0 null null; Android " + Build.VERSION.RELEASE + ")";
            }
        }
        return userAgent;
    }

    private static String loadDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9401926)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9401926);
        } else if (!deviceIdLoaded && context != null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            deviceId = prefs.getString("deviceId", null);
            if (deviceId != null) {
                try {
                    // A stored value that does not parse as a UUID is dropped from memory and from
                    // preferences, so only well-formed UUIDs are returned.
                    UUID.fromString(deviceId);
                } catch (Exception e) {
                    deviceId = null;
                    prefs.edit().remove("deviceId").apply();
                }
            }
            deviceIdLoaded = true;
        }
        return deviceId;
    }

    private static PackageInfo getPackageInfo3(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3509538)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3509538);
        }
        // Cached after the first successful lookup; if the package is not found the field stays
        // null and the next call tries again.
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo;
    }

    public static String getChannel(Context context) {
        InputStream is = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 1770062)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 1770062);
        } else if (!channelLoaded && context != null) {
            PackageInfo packageInfo2 = PackageUtils.getPackageInfo(context);
            // For one specific package name the channel comes from ChannelUtils; for any other
            // package, or when package info is null, it is read from a bundled asset.
            if (packageInfo2 != null && TextUtils.equals(packageInfo2.packageName, "com.dianping.dppos")) {
                channel = ChannelUtils.getChannel(context);
            } else {
                // Otherwise the channel is read from the bundled asset.
                try {
                    is = context.getAssets().open(com.meituan.android.paladin.a.e("source.txt"));
                    // Only the first read of up to 256 bytes is used, then sanitized, so a
                    // trailing line feed in the asset is dropped.
                    byte[] buffer = new byte[256];
                    int read = is.read(buffer);
                    if (read > 0) {
                        channel = sanitize(new String(buffer, 0, read));
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    // Open or read failures are swallowed, and channel then falls back to the
                    // empty string below.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Throwable th) {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    throw th;
                }
            }
            if (channel == null) {
                channel = "";
            }
            channelLoaded = true;
        }
        return channel;
    }

    public static String getModel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11204986)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11204986);
        }
        // Sanitized once so that spaces in the model become underscores and the value fits as one
        // token in the user agent.
        if (sanitizedModel == null) {
            sanitizedModel = sanitize(Build.MODEL);
        }
        return sanitizedModel;
    }

    /** The device id sent as "deviceid": the stored UUID (see getUuid). */
    public static String getDeviceInfo(Context context) {
        return getUuid(context);
    }

    /** The device id stored for the package, or null when none was stored. */
    public static String getOptionalDeviceInfo(Context context) {
        return loadDeviceId(context);
    }

    public static String getUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13895984)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13895984);
        } else if (uuid == null && context != null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("bookinguuid", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = loadDeviceId(context);
                if (!TextUtils.isEmpty(uuid)) {
                    prefs.edit().putString("uuid", uuid).apply();
                }
            }
            if (!TextUtils.isEmpty(uuid)) {
                try {
                    // A saved value that is not a valid UUID is cleared here so the next step
                    // replaces it and overwrites the bad entry.
                    UUID.fromString(uuid);
                } catch (Exception e) {
                    uuid = "";
                }
            }
            if (TextUtils.isEmpty(uuid)) {
                // The field is set at once, while apply writes the preferences in the background.
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("uuid", uuid);
                editor.apply();
            }
        }
        return uuid;
    }

    public static boolean isDebuggableApp() {
        // Reads the context held by AppShellGlobal; if that context is null the result is false.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15926714) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15926714)).booleanValue() : isDebuggable(AppShellGlobal.getContext());
    }

    public static int getVersionCode(Context context) {
        // Both version getters read the PackageInfo cached by getPackageInfo3; when none could be
        // loaded the call throws, and getUserAgent falls back to its default.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2197337) ? ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2197337)).intValue() : getPackageInfo3(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 9937295) ? (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9937295) : getPackageInfo3(context).versionName;
    }
}
