package com.meituan.robust;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the hash that the build writes into the APK's assets ({@code robust.apkhash}); patches are
 * made for one build and matched to it by this hash.
 */
public final class RobustApkHashUtils {
    static final String APK_HASH_FILE = "robust.apkhash";

    private static volatile String cachedHash;

    private RobustApkHashUtils() {
    }

    /** @return the build's hash, or "" when the APK carries none */
    public static String readRobustApkHash(Context context) {
        String hash = cachedHash;
        if (hash != null) {
            return hash;
        }
        hash = "";
        if (context != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(APK_HASH_FILE), "UTF-8"))) {
                String line = reader.readLine();
                hash = line == null ? "" : line.trim();
            } catch (Exception e) {
                hash = "";
            }
            cachedHash = hash;
        }
        return hash;
    }
}
