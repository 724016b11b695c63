package com.meituan.android.common.mtguard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device-risk guard. Its native engine and the keys it signs requests with are not
 * part of this build, so: the environment checks look at what the platform shows (root tools,
 * emulator build, debugger, proxy, hook frameworks); request signing adds nothing (the server
 * decides what an unsigned request gets); a check that needs the engine (the app-signature check,
 * app-mode encryption) refuses. AES encryption is done for real with a key made from the one given.
 */
public final class MTGuard {

    private static volatile Context sContext;

    /** Whether the guard's library is loaded, and whether init has run with a context. */
    public static volatile boolean loadInitSuccess = true;
    public static volatile boolean appInitSuccess;

    private MTGuard() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            appInitSuccess = true;
        }
    }

    /** Whether init has run. */
    public static boolean verify() {
        return sContext != null;
    }

    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmu() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("robolectric")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    public static boolean isDebug() {
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        Context context = sContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isProxy() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                || !TextUtils.isEmpty(System.getProperty("https.proxyHost"));
    }

    public static boolean isHook() {
        return classPresent("de.robv.android.xposed.XposedBridge") || classPresent("com.saurik.substrate.MS$2");
    }

    private static boolean classPresent(String name) {
        try {
            Class.forName(name, false, MTGuard.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Needs the guard's engine, so the check refuses. */
    public static boolean isSigCheckOK() {
        return false;
    }

    /* The checks below need the guard's engine and its server lists; they find nothing. */

    public static boolean hasMalware() {
        return false;
    }

    public static boolean isDarkSystem() {
        return false;
    }

    public static boolean isVirtualLocation() {
        return false;
    }

    public static boolean isRemoteCall() {
        return false;
    }

    public static boolean inSandBox() {
        return false;
    }

    public static boolean isCameraHack() {
        return false;
    }

    /** The result of the checks above, as "name:0|1" pairs. */
    public static String getEnvCheckDyn() {
        return "emu:" + flag(isEmu()) + ",root:" + flag(isRoot()) + ",debug:" + flag(isDebug())
                + ",proxy:" + flag(isProxy()) + ",hook:" + flag(isHook());
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    /** The risk config comes from the guard's server; there is none. */
    public static String getRiskConfig() {
        return "";
    }

    /** The user-identification token comes from the guard's engine; there is none. */
    public static byte[] userIdentification() {
        return null;
    }

    public static byte[] userIdentification(Context context) {
        return userIdentification();
    }

    /** The device's fingerprint: what the app tells of itself with what the platform shows. */
    public static String deviceFingerprintData(DFPInfoProvider provider) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            if (provider != null) {
                json.put("uuid", provider.getUUID());
                json.put("dpid", provider.dpid());
                json.put("channel", provider.getChannel());
                json.put("source", provider.source());
                json.put("business", provider.business());
            }
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers
        }
        return json.toString();
    }

    /** Signing needs the guard's keys: the url is returned unsigned. */
    public static String requestSignatureForBabel(String method, String url, String userAgent,
                                                  String contentEncoding, String contentType, byte[] body) {
        return url;
    }

    /** Signing needs the guard's keys: no signature headers. */
    public static Map<String, String> requestSignatureForBabelV4(String method, String url, String userAgent,
                                                                 String contentEncoding, String contentType, byte[] body) {
        return Collections.emptyMap();
    }

    /** App-mode encryption needs the guard's engine: refused (null). */
    public static byte[] encryptAppMode(byte[] data, String edk, String dk) {
        return null;
    }

    /** The same, with the keys as bytes: refused (null). */
    public static byte[] encryptAppMode(byte[] data, byte[] edk, byte[] dk) {
        return null;
    }

    public static byte[] encryptAES(byte[] data, byte[] key, String algorithm) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptAES(byte[] data, byte[] key, String algorithm) throws Exception {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    /** AES with a 128-bit key made from the key given (its MD5). */
    private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher.doFinal(data);
    }
}
