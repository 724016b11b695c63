/*
 * Records crashes in the "crash_recovery_info" preferences to decide whether recovery should be
 * attempted. saveRecoverInfo hashes the crash text with MD5 and compares the hash and time against
 * the last stored crash. The same hash again within DEFAULT_TIME_INTERVAL milliseconds stores
 * should_recovery as false; anything else stores true with a fresh time. shouldRecover reads that
 * flag back with true as its default, and clear delegates to SharedPreferencesCompat.clear for the
 * same name. Each method defers to PatchProxy first when isSupport reports a redirect.
 */
package com.dianping.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.security.MessageDigest;

public class RecoverPrefHelper {
    private static final String CRASH_INFO_MD5 = "crash_info_md5";
    private static final String CRASH_TIME = "crash_time";
    /**
     * Window in milliseconds, 10 seconds, used by the repeat test in saveRecoverInfo.
     */
    private static final long DEFAULT_TIME_INTERVAL = 10000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SHARED_PREFS_NAME = "crash_recovery_info";
    private static final String SHOULD_RECOVERY = "should_recovery";

    public RecoverPrefHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a83046cf9d3f48a1a7a9ff778f521dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a83046cf9d3f48a1a7a9ff778f521dd", new Class[0], Void.TYPE);
        }
    }

    public static void saveRecoverInfo(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, true, "2780ca23c3c337ebe8a18beb35cc407e", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, true, "2780ca23c3c337ebe8a18beb35cc407e", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        long j;
        String toString;
        String str2 = "";
        try {
            str2 = get(context, "crash_info_md5", "");
            j = Long.parseLong(get(context, "crash_time", String.valueOf(0)));
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            // Signum 1 keeps the digest non-negative, and toString(16) drops leading zero digits;
            // comparisons still work because stored and new hashes are made the same way.
            toString = new BigInteger(1, instance.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, including a null crash text, both hashes are set to the
            // same value and j to 0. The steps below then see a repeat with no elapsed time and
            // store should_recovery as false.
            toString = "";
            str2 = "";
            j = 0;
        }
        // A missing, zero or negative stored time is replaced with now, which makes the elapsed
        // time below 0.
        if (Math.max(j, 0) == 0) {
            j = System.currentTimeMillis();
        }
        // The same crash repeated within the interval disables recovery
        Object obj = (str2.equals(toString) && System.currentTimeMillis() - j <= DEFAULT_TIME_INTERVAL) ? null : 1;
        if (obj != null) {
            str2 = String.valueOf(System.currentTimeMillis());
            // Starts a new window, resetting crash_time to now and storing the new hash.
            SharedPreferencesCompat.newBuilder(context, SHARED_PREFS_NAME).put(CRASH_TIME, str2).put(CRASH_INFO_MD5, toString).put(SHOULD_RECOVERY, String.valueOf(true)).commit();
            return;
        }
        // Keeps the earlier crash_time, so the window is measured from the first crash of a
        // repeating run. For example, repeats at T+8000 stay false, while T+11000 resets to true.
        str2 = String.valueOf(j);
        SharedPreferencesCompat.newBuilder(context, SHARED_PREFS_NAME).put(CRASH_TIME, str2).put(CRASH_INFO_MD5, toString).put(SHOULD_RECOVERY, String.valueOf(false)).commit();
    }

    public static boolean shouldRecover(Context context) {
        // With no stored flag the default "true" applies; Boolean.valueOf gives true only for
        // "true" in any letter case.
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "01f9af0a663b529ffc12646df2791e00", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "01f9af0a663b529ffc12646df2791e00", new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : Boolean.valueOf(get(context, SHOULD_RECOVERY, String.valueOf(true))).booleanValue();
    }

    public static void clear(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "de7a51c82e9ea88eb3cf4df756771712", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "de7a51c82e9ea88eb3cf4df756771712", new Class[]{Context.class}, Void.TYPE);
        } else {
            SharedPreferencesCompat.clear(context, SHARED_PREFS_NAME);
        }
    }

    private static void put(Context context, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2}, null, changeQuickRedirect, true, "536b2e61aaef69db9bb33dc059ed2bed", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, str2}, null, changeQuickRedirect, true, "536b2e61aaef69db9bb33dc059ed2bed", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            // Writes one key into the same preferences name that get reads from.
            SharedPreferencesCompat.put(context, SHARED_PREFS_NAME, str, str2);
        }
    }

    private static String get(Context context, String str, String str2) {
        // Looks the key up under SHARED_PREFS_NAME, passing str2 through as the fallback value.
        return PatchProxy.isSupport(new Object[]{context, str, str2}, null, changeQuickRedirect, true, "8f20ee4f6e2154761e54c95916b26ab4", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context, str, str2}, null, changeQuickRedirect, true, "8f20ee4f6e2154761e54c95916b26ab4", new Class[]{Context.class, String.class, String.class}, String.class) : SharedPreferencesCompat.get(context, SHARED_PREFS_NAME, str, str2);
    }
}
