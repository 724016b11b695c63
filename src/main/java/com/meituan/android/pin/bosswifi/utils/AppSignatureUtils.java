package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The host app's signing certificate as a lowercase hex MD5 digest, which the quick app is handed
 * ("source_sign") to check who asked it to connect. Empty when the package can't be read.
 */
public final class AppSignatureUtils {

    private AppSignatureUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.log("PinWifiManager", "getSignature fail : " + e.getMessage());
            return "";
        }
    }
}
