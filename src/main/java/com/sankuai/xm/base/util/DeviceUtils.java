/*
 * Produces a device identifier and keeps it in ElephantSharedPreference. getDeviceId returns the
 * value stored under the DEVICE_ID key, and only when that value is missing or empty does it call
 * createDeviceId, store the result and return it. createDeviceId hashes build property lengths,
 * the secure Android ID and the Wi-Fi MAC address with MD5 and keeps 15 uppercase hex digits. Each
 * method first lets PatchProxy run a registered replacement and skips its own body when one
 * exists.
 */
package com.sankuai.xm.base.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key read and written by getDeviceId. The static block sets it, and because it is
     * public and not final, reassigning it points getDeviceId at another entry.
     */
    public static String DEVICE_ID;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "64dd8771e9014fec71f8da530d72780c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "64dd8771e9014fec71f8da530d72780c", new Class[0], Void.TYPE);
        } else {
            DEVICE_ID = "DEVICE_ID";
        }
    }

    public DeviceUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ed740c1a3e340a73443da653f75bbca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ed740c1a3e340a73443da653f75bbca", new Class[0], Void.TYPE);
        }
    }

    public static String createDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b8ef4cea66b510c4ca9ef08b67e9bcf3", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b8ef4cea66b510c4ca9ef08b67e9bcf3", new Class[]{Context.class}, String.class);
        }
        // Any Throwable thrown below ends in the final catch, which returns a random 36-character
        // UUID string instead of the 15-digit hex form.
        try {
            // Pseudo-IMEI built from the length of each build property
            StringBuilder fingerprint = new StringBuilder().append("35").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10);
            // The fingerprint is "35" plus one digit per Build field, that field's length mod 10,
            // giving 15 characters; for example, a BOARD of 11 characters adds the digit 1.
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            // Stays null when there is no WifiManager or when reading the address throws.
            String macAddress = null;
            if (wifiManager != null) {
                try {
                    macAddress = wifiManager.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    macAddress = null;
                }
            }
            // A null androidId or macAddress is appended as the text "null", so the source always
            // begins with the 15-character fingerprint.
            String source = fingerprint.append(androidId).append(macAddress).toString();
            if (TextUtils.isEmpty(source)) {
                source = UUID.randomUUID().toString();
            }
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
            }
            messageDigest.update(source.getBytes(), 0, source.length());
            String hex = "";
            for (byte b : messageDigest.digest()) {
                // Masking maps a signed byte to 0..255, and values up to 15 get a leading zero so
                // each byte yields two digits: -1 gives "ff" and 10 gives "0a".
                int value = b & 0xff;
                if (value <= 15) {
                    hex = hex + "0";
                }
                hex = hex + Integer.toHexString(value);
            }
            String upperCase = hex.toUpperCase();
            // MD5 gives 16 bytes, which is 32 hex digits; only the first 15 are kept.
            if (upperCase.length() > 15) {
                upperCase = upperCase.substring(0, 15);
            }
            return upperCase.trim();
        } catch (Throwable e) {
            return UUID.randomUUID().toString();
        }
    }

    public static String getDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4cc8b0e986a29f32e988b4a31e58ed8c", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4cc8b0e986a29f32e988b4a31e58ed8c", new Class[]{Context.class}, String.class);
        }
        String savedId = ElephantSharedPreference.getInstance().getString(DEVICE_ID, null);
        if (TextUtils.isEmpty(savedId)) {
            String createDeviceId = createDeviceId(context);
            // The new value is stored, so later calls read it back instead of recomputing it. A
            // random UUID from the fallback is stored and reused the same way.
            ElephantSharedPreference.getInstance().edit().putString(DEVICE_ID, createDeviceId).apply();
            return createDeviceId;
        }
        return savedId;
    }
}
