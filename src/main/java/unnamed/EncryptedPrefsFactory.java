/*
 * Opens one SharedPreferences file per process, chosen by process name, and gates reads and writes
 * of long and boolean values through a shared time check. getSharedPreferences opens the file once
 * under a lock and caches it. The deprecated overloads ignore their extra names and return that
 * same file. putLong, putBoolean, getLong and getBoolean each call isExpired first, and since they
 * share one timestamp, a call accepted by any of them starts a new interval for all four. Rejected
 * writes are dropped and rejected reads return 0 or the default, while getEditor skips the check
 * entirely.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicLong;

public final class EncryptedPrefsFactory {

    @VisibleForTesting
    public static volatile SharedPreferences preferences;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards only the first open of the preferences file.
     */
    public static final Object lock;
    /**
     * Starts at class-load time, so isExpired stays false until one full interval has passed after
     * loading.
     */
    public static AtomicLong lastCheckTime;

    static {
        com.meituan.android.paladin.a.c(-2123612818994153958L);
        lock = new Object();
        lastCheckTime = new AtomicLong(System.currentTimeMillis());
    }

    /**
     * Returns null for a null context; otherwise opens the file on the first call and returns the
     * cached file on every later call.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3388244)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, null, redirect, 3388244);
        }
        if (context == null) {
            return null;
        }
        if (preferences == null) {
            synchronized (lock) {
                if (preferences == null) {
                    // A process named "main", or an empty name, uses "bfe_logan"; a process named
                    // "push" uses "bfe_logan.push".
                    String processName = ProcessUtils.getProcessName(context);
                    // Every non-main process gets its own preferences file
                    preferences = context.getSharedPreferences(!TextUtils.isEmpty(processName) && !"main".equals(processName)
                            ? "bfe_logan." + processName
                            : "bfe_logan", Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    @Deprecated
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        Object[] args = new Object[]{context, name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13076026)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, null, redirect, 13076026);
        }
        return getSharedPreferences(context);
    }

    @Deprecated
    public static SharedPreferences getSharedPreferences(Context context, String name, String subName) {
        Object[] args = new Object[]{context, name, subName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4628038)) {
            return (SharedPreferences) PatchProxy.accessDispatch(args, null, redirect, 4628038);
        }
        return getSharedPreferences(context);
    }

    public static void putLong(Context context, String key, long value) {
        Object[] args = new Object[]{context, key, new Long(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12712840)) {
            PatchProxy.accessDispatch(args, null, redirect, 12712840);
        } else {
            // isExpired runs before the null checks, so a call with a null context still restarts
            // the interval even though it writes nothing. A rejected call drops the value
            // silently.
            if (isExpired()) {
                if (context == null) {
                    return;
                }

                SharedPreferences prefs = getSharedPreferences(context);
                if (prefs == null) {
                    return;
                }

                // apply updates the in-memory map at once and writes to disk in the background.
                prefs.edit().putLong(key, value).apply();
            }

        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Object[] args = new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6914196)) {
            PatchProxy.accessDispatch(args, null, redirect, 6914196);
        } else {
            // Same gate as putLong: a write happens only when the interval has run out, and the
            // check itself restarts it.
            if (isExpired()) {
                if (context == null) {
                    return;
                }

                SharedPreferences prefs = getSharedPreferences(context);
                if (prefs == null) {
                    return;
                }

                prefs.edit().putBoolean(key, value).apply();
            }

        }
    }

    // True at most once per configured interval; a true result restarts the interval
    @VisibleForTesting
    public static boolean isExpired() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13503318)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 13503318)).booleanValue();
        } else {
            boolean expired;
            // The comparison is strict. With a 1000 ms interval and a last check at 5000, now =
            // 6000 gives false, while now = 6001 gives true and moves the timestamp to 6001.
            if (System.currentTimeMillis() - lastCheckTime.get() > LoganConfig.getBabelSpTimeInterval()) {
                expired = true;
            } else {
                expired = false;
            }

            if (expired) {
                AtomicLong checkTime = lastCheckTime;
                // If another thread changed the timestamp after get(), the swap fails and keeps
                // that thread's value, but this call still returns true.
                checkTime.compareAndSet(checkTime.get(), System.currentTimeMillis());
            }

            return expired;
        }
    }

    /**
     * Returns 0 when the check rejects the call, the context or file is null, or the key is
     * missing, so a stored 0 cannot be told apart from these cases.
     */
    public static long getLong(Context context, String key) {
        Object[] args = new Object[]{context, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12192948)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 12192948)).longValue();
        } else if (!isExpired()) {
            return 0L;
        } else if (context == null) {
            return 0L;
        } else {
            SharedPreferences prefs = getSharedPreferences(context);
            return prefs == null ? 0L : prefs.getLong(key, 0L);
        }
    }

    /**
     * No interval check, so edits made through this editor always reach the file; returns null for
     * a null context.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11777696)) {
            return (SharedPreferences.Editor) PatchProxy.accessDispatch(args, null, redirect, 11777696);
        }
        if (context != null) {
            SharedPreferences prefs = getSharedPreferences(context);
            if (prefs == null) {
                return null;
            }
            return prefs.edit();
        }
        return null;
    }

    /**
     * Every rejected or missing case returns defaultValue rather than a stored value.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Object[] args = new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14031092)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 14031092)).booleanValue();
        } else if (!isExpired()) {
            return defaultValue;
        } else if (context == null) {
            return defaultValue;
        } else {
            SharedPreferences prefs = getSharedPreferences(context);
            return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
        }
    }
}
