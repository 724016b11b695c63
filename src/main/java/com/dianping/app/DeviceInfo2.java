/*
 * Collects device and app identifiers and keeps each in a static field. Most values are computed
 * once per process, while androidId and wifiMac are retried while empty and getSerial is not
 * cached. Some values also persist across runs: the UUID and Wi-Fi MAC live in shared preferences,
 * and the IMEI lives in a cache file keyed by OS release, model and brand. getUuid falls back on
 * the legacy deviceId preference read by loadDeviceId, and getUserAgent combines getVersionName,
 * getSourceChannel and getModel. None of the static state is synchronized.
 */
package com.dianping.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dianping.util.PermissionChecker2;
import com.dianping.utils.ChannelHelper;
import unnamed.PackageUtils;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Get device info of current android device.
 */
public final class DeviceInfo2 {
    static {
        com.meituan.android.paladin.b.a("9cdc88e678ddfd7544f175feecc09d34");
    }
    /**
     * Filled lazily by getPackageInfo2 and left null if the lookup fails, so the next call tries
     * again.
     */
    private static PackageInfo packageInfo;
    private static String imei;
    private static String model;
    /**
     * Starts empty rather than null so getAndroidId's isEmpty check keeps retrying until a
     * non-empty value is read.
     */
    private static String androidId = "";
    /**
     * Set once getSourceChannel has run, even when no channel was found, so the asset is never
     * read twice.
     */
    private static boolean channelLoaded;
    private static String sourceChannel;
    private static String wifiMac = "";
    private static String userAgent;
    private static String deviceId;
    /**
     * Needed apart from deviceId because deviceId may stay null after loading; the flag stops
     * preferences being read again.
     */
    private static boolean deviceIdLoaded;
    private static String uuid;

    /**
     * Keeps letters, digits and '.', '_', '-', '/' characters, turns spaces into '_'
     * and drops every other character.
     *
     * @param str The string to clean up.
     * @return The cleaned-up string.
     */
    private static String sanitize(String str) {
        // ASCII letters, digits and '.', '_', '-', '/' are kept, and other characters such as
        // non-ASCII letters, newlines or brackets are dropped; for example "Pixel 7 (x)" becomes
        // "Pixel_7_x".
        StringBuilder sbuilder = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                sbuilder.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                sbuilder.append(c);
            } else if (c >= '0' && c <= '9') {
                sbuilder.append(c);
            } else if (c == '.' || c == '_' || c == '-' || c == '/') {
                sbuilder.append(c);
            } else if (c == ' ') {
                sbuilder.append('_');
            }
        }
        return sbuilder.toString();
    }

    private static PackageInfo getPackageInfo2(Context context) {
        if (packageInfo == null) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }
        return packageInfo;
    }

    private static String loadDeviceId(Context context) {
        // Reads the deviceId preference once per process. A stored value that UUID.fromString
        // rejects is removed from preferences and null is cached instead.
        if (!deviceIdLoaded && context != null) {
            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String deviceIdTemp = pref.getString("deviceId", null);
            if (deviceIdTemp != null) {
                try {
                    // Parsed only to check the format; the result is discarded.
                    UUID.fromString(deviceIdTemp);
                } catch (Exception e) {
                    pref.edit().remove("deviceId").apply();
                    deviceIdTemp = null;
                }
            }
            deviceId = deviceIdTemp;
            deviceIdLoaded = true;
        }
        return deviceId;
    }

    public static String getUuid(Context context) {
        // Lookup order is the "bookinguuid" preference, then the legacy deviceId, then a new
        // random UUID, and the chosen value is written back so later runs return the same one.
        if (uuid == null && context != null) {
            if (context == null) {
                return null;
            }
            SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("bookinguuid", Context.MODE_PRIVATE);
            String uuidTemp = sharedPref.getString("uuid", "");

            // 直接读取失败，则读取看是否之前有过deviceID的缓存
            if (TextUtils.isEmpty(uuidTemp)) {
                uuidTemp = loadDeviceId(context);
                //新建防止重复生成
                if (!TextUtils.isEmpty(uuidTemp)) {
                    // Copying the legacy id here lets the next process start find it directly
                    // without consulting deviceId.
                    sharedPref.edit().putString("uuid",uuidTemp).apply();
                }
            }

            // 校验uuidTemp是否有效
            if (!TextUtils.isEmpty(uuidTemp)) {
                try {
                    UUID.fromString(uuidTemp);
                } catch (Exception ex) {
                    // An unparsable value is treated as missing, so the block below replaces it
                    // with a fresh UUID and overwrites the stored preference.
                    uuidTemp = null;
                }
            }

            // 如果为空，则重新生成一个并且写入cache中。
            if (TextUtils.isEmpty(uuidTemp)) {
                uuidTemp = UUID.randomUUID().toString();

                SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putString("uuid", uuidTemp);
                sharedPrefEditor.apply();
            }
            uuid = uuidTemp;
        }

        return uuid;
    }

    public static String getImei(Context context) {
        if (imei == null && context != null) {
            String release = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            // The key ties the cached IMEI to OS release, model and brand, so an OS update or a
            // different device invalidates it; for example "13;Pixel 7;google".
            String key = release + ";" + model + ";" + Build.BRAND;
            // The key is capped at 64 characters and its newlines are replaced because newline
            // separates the key from the IMEI in the cache file.
            if (key.length() > 64) {
                key = key.substring(0, 64);
            }
            if (key.indexOf('\n') >= 0) {
                key = key.replace('\n', ' ');
            }
            String expectedKey = null;
            String expectedImei = null;
            try {
                // The file holds key, newline, IMEI, newline, as written below, and one read of up
                // to 1024 bytes is parsed. A missing or malformed file lands in the catch and
                // leaves expectedKey null.
                File file = new File(context.getCacheDir(), "cached_imei");
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    byte[] b = new byte[1024];
                    int data = inputStream.read(b);
                    String s = new String(b, 0, data, StandardCharsets.UTF_8);
                    int splitPosition = s.indexOf('\n');
                    expectedKey = s.substring(0, splitPosition);
                    int nextSplitPosition = s.indexOf('\n', splitPosition + 1);
                    expectedImei = s.substring(splitPosition + 1, nextSplitPosition);
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a matching key reuses the cached value; otherwise the IMEI is fetched from
            // TelephonyManager.
            if (key.equals(expectedKey)) {
                imei = expectedImei;
            }

            if (imei == null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId is called only when READ_PHONE_STATE is granted, and without it
                    // imei stays null.
                    if (PermissionChecker2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        imei = tm.getDeviceId();
                    }
                    if (imei != null) {
                        boolean invalid;
                        // Values shorter than 8 characters, or made of one repeated character such
                        // as "000000000000000", are rejected as placeholders.
                        if (imei.length() >= 8) {
                            invalid = true;
                            char c = imei.charAt(0);
                            for (int i = 0, n = imei.length(); i < n; ++i) {
                                if (c != imei.charAt(i)) {
                                    invalid = false;
                                    break;
                                }
                            }
                        } else {
                            invalid = true;
                        }

                        if (invalid) {
                            imei = null;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                // A valid IMEI is written to the cache file. Otherwise the file is deleted so a
                // stale value is not reused.
                if (imei != null) {
                    try {
                        File file = new File(context.getCacheDir(), "cached_imei");
                        FileOutputStream outputStream = new FileOutputStream(file);
                        try {
                            String content = key + "\n" + imei + "\n";
                            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
                        } finally {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    File file = new File(context.getCacheDir(), "cached_imei");
                    file.delete();
                }
            }

            if (imei == null) {
                // This non-null fallback ends the lookup, and later calls return it from the
                // static field without retrying.
                imei = "00000000000000";
            }
        }
        return imei;
    }

    public static String getSourceChannel(Context context) {
        if (!channelLoaded && context != null) {
            PackageInfo packInfo = PackageUtils.getPackageInfo(context);
            // When the running package is com.dianping.dppos the channel comes from ChannelHelper;
            // otherwise it is read from an asset.
            boolean fromGuide = (packInfo != null) && TextUtils.equals(packInfo.packageName, "com.dianping.dppos");
            if (fromGuide) {
                sourceChannel = ChannelHelper.getChannel(context);
            } else {
                // get channel info from source.txt
                InputStream inputStream = null;
                try {
                    // Only the first read of at most 256 bytes is used. It goes through sanitize,
                    // so a trailing newline is dropped and inner spaces become '_'.
                    inputStream = context.getAssets().open(com.meituan.android.paladin.b.b("source.txt"));
                    byte[] b = new byte[256];
                    int data = inputStream.read(b);
                    if (data > 0) {
                        sourceChannel = sanitize(new String(b, 0, data));
                    }
                } catch (Exception e) {
                    // ignored.
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Empty rather than null so the user agent always gets a string, and channelLoaded
            // stops any retry even after a failure.
            if (sourceChannel == null) {
                sourceChannel = "";
            }
            channelLoaded = true;
        }

        return sourceChannel;
    }

    public static String getModel() {
        if (model == null) {
            model = sanitize(Build.MODEL);
        }
        return model;
    }

    public static String getAndroidId(Context context) {
        // Any exception, including one from a null context, is swallowed, and an empty or null
        // result is retried on the next call.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                //ignore.
            }
        }
        return androidId;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public static String getSerial(Context context) {
        // Not cached. From API 26, Build.getSerial needs READ_PHONE_STATE, so null is returned
        // without it or when the call throws, while older versions read Build.SERIAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionChecker2.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                String result = null;
                try {
                    result = Build.getSerial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            } else {
                return null;
            }
        } else {
            return Build.SERIAL;
        }
    }

    public static String getWifiMac(Context context) {
        if (context == null) {
            return null;
        }
        // Lookup order is memory, then the "dpwifimac" preference, then AppUtil. Only a non-empty
        // AppUtil result is stored, with newlines removed.
        if (TextUtils.isEmpty(wifiMac)) {
            SharedPreferences cache = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            wifiMac = cache.getString("dpwifimac", "");
        }

        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = AppUtil.getWifiMac(context);
            if (!TextUtils.isEmpty(wifiMac)) {
                SharedPreferences cache = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                wifiMac = wifiMac.replace("\n", "");
                cache.edit().putString("dpwifimac", wifiMac).apply();
            }
        }
        return wifiMac;
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            // Built as "MApi 1.3 (com.dianping.dpmerchant <version> <channel> <model>; Android
            // <release>)", for example "MApi 1.3 (com.dianping.dpmerchant 5.2.0 web Pixel_7;
            // Android 13)", and cached for the process.
            StringBuilder buffer = new StringBuilder(128);
            buffer.append("MApi 1.3 (");
            try {
                final String versionName = getVersionName(context);
                buffer.append("com.dianping.dpmerchant");
                buffer.append(" ");
                buffer.append(versionName);
            } catch (Exception e) {
                // If the version lookup throws, the fixed version 3.0 is used instead.
                buffer.append("com.dianping.dpmerchant 3.0");
            }
            try {
                final String source = getSourceChannel(context);
                if (source != null) {
                    buffer.append(" ");
                    buffer.append(source);
                } else {
                    buffer.append(" null");
                }
                buffer.append(" ");
                buffer.append(getModel());
                buffer.append("; Android ");
                buffer.append(Build.VERSION.RELEASE);
                buffer.append(")");

                userAgent = buffer.toString();
            } catch (Exception e) {
                // The fallback keeps the same shape, with literal "null" for channel and model,
                // and is cached like a normal result.
                userAgent = "MApi 1.3 (com.dianping.dpmerchant 3.0 null null; Android " + Build.VERSION.RELEASE + ")";
            }
        }
        return userAgent;
    }

    public static String getVersionName(Context context) {
        // Both version getters use getPackageInfo2's cached lookup.
        return getPackageInfo2(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    /**
     * Help to see if this app build with debug mode.
     *
     * @return debug mode or not.
     */
    public static boolean isDebugBuild() {
        // Uses the context held by AppShellGlobal, so it reports false when that context is null.
        return isDebuggable(AppShellGlobal.getContext());
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        } else {
            // FLAG_DEBUGGABLE is set when the manifest marks the application debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
