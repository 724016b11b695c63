/*
 * Deletes entries from a static encrypted SharedPreferences store named sp_encrypt, created on
 * first use with a key from KeyProvider. One method removes every entry whose key carries a
 * timestamp at or below a limit. The other removes one entry by name, after mapping the name
 * through rolloverKey, which appends a suffix when sharding is enabled. Both methods batch their
 * removals in one editor and call apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class RolloverPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;
    @VisibleForTesting
    public static SharedPreferences prefs;

    static {
        com.meituan.android.paladin.a.c(7530558336729041951L);
    }

    private static String rolloverKey(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // With sharding enabled, "abc" becomes "abc.rollover"; otherwise the name is used
        // unchanged.
        return PatchProxy.isSupport(args, null, redirect, 6229078) ? (String) PatchProxy.accessDispatch(args, null, redirect, 6229078) : ShardConfig.getShardEnabled() ? str + ".rollover" : str;
    }

    public static void clearExpiredEntries(Context context, long maxTimestamp) {
        Object[] args = {context, new Long(maxTimestamp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8215575)) {
            PatchProxy.accessDispatch(args, null, redirect, 8215575);
            return;
        }
        if (prefs == null) {
            prefs = EncryptedPrefsFactory.create(context, "sp_encrypt", KeyProvider.getKey(context));
        }
        SharedPreferences sharedPreferences = prefs;
        // If no store could be created, the call removes nothing.
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Keys are taken straight from the store, so they are not passed through rolloverKey.
            for (String str : prefs.getAll().keySet()) {
                try {
                    // A key whose extracted timestamp does not parse as a long is skipped, because
                    // the exception is swallowed. A key with timestamp 1000 is removed when
                    // maxTimestamp is 1000 or more.
                    if (Long.parseLong(PrefsFileUtils.getKeyTimestamp(str)) <= maxTimestamp) {
                        edit.remove(str);
                    }
                } catch (Exception ignored) {
                }
            }
            // Every removal collected in the loop is applied together in one batch.
            edit.apply();
        }
    }

    public static void removeEntry(Context context, String str) {
        Object[] args = {context, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14641495)) {
            PatchProxy.accessDispatch(args, null, redirect, 14641495);
            return;
        }
        if (prefs == null) {
            prefs = EncryptedPrefsFactory.create(context, "sp_encrypt", KeyProvider.getKey(context));
        }
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(rolloverKey(str));
            edit.apply();
        }
    }
}
