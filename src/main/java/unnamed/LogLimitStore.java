/*
 * Keeps three in-memory concurrent maps and mirrors their writes into encrypted shared preferences
 * whenever Logan has a context: per-type over-size switches, per-key start-of-day times of the
 * last recorded log, and arbitrary cached longs. Flags are read back through loadFlag, and getFlag
 * maps types without their own configuration onto bucket 99 via normalizeKey. shouldRecord lets a
 * key through once per calendar day, and flushToPrefs writes all three maps in one editor batch.
 * Every method first asks PatchProxy whether a hot patch covers it and, if so, returns the patch's
 * result instead of running its own body.
 */
package unnamed;

import android.content.SharedPreferences;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储超频的开关和最后超频log时间，用来判断是否存储本次超频日志.
 */
public class LogLimitStore {
    /**
     * When a patch is installed here, PatchProxy.isSupport succeeds for the patched method IDs and
     * the method bodies below are bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switch values keyed by log type; getFlag and setFlag use the normalized key, while loadFlag,
     * getRawFlag and setFlagAndUpload use the type exactly as passed.
     */
    public static final ConcurrentHashMap<Integer, Boolean> switchFlags;
    /**
     * Key to the start-of-day millis stored on the last successful shouldRecord; filled lazily
     * from preferences the first time a key is checked.
     */
    public static final ConcurrentHashMap<String, Long> lastLogTimes;
    /**
     * Arbitrary longs persisted under their own key in the same preferences store that
     * lastLogTimes uses, so a key present in both maps shares one stored entry.
     */
    public static final ConcurrentHashMap<String, Long> cachedValues;

    static {
        com.meituan.android.paladin.a.c(-7798323366549510480L);
        // The maps exist before any static method can run, so no method has to check them for
        // null.
        switchFlags = new ConcurrentHashMap<>();
        lastLogTimes = new ConcurrentHashMap<>();
        cachedValues = new ConcurrentHashMap<>();
    }

    /**
     * Gates every preference access; without a Logan context, writes only reach the in-memory maps
     * and nothing is loaded.
     */
    private static boolean isContextReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10386236)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10386236)).booleanValue();
        }
        return Logan.getContext() != null;
    }

    /**
     * Copies the persisted switch for this exact type into memory, defaulting to true when nothing
     * was stored; it does nothing unless a context exists and the Babel SP config is enabled.
     */
    public static void loadFlag(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11112511)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11112511);
        } else if (isContextReady() && LoganConfig.getBabelSpEnabled()) {
            switchFlags
                    .put(type, EncryptedPrefsFactory.getBoolean(Logan.getContext(), flagSpKey(type), true));
        }
    }

    /**
     * Answers false both when no flag has been loaded yet and when the normalized key is absent,
     * so an unloaded flag reads as off even though loadFlag would default it to on.
     */
    public static boolean getFlag(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1386954)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 1386954)).booleanValue();
        } else if (switchFlags.size() == 0) {
            return false;
        } else {
            Boolean bool = switchFlags.get(normalizeKey(type));
            if (bool == null) {
                return false;
            }
            return bool.booleanValue();
        }
    }

    /**
     * Writes the normalized key, so setFlag(12, true) on a type without its own config sets and
     * persists bucket 99, and then calls saveLogIndex after the write.
     */
    public static void setFlag(int type, boolean open) {
        Object[] objArr = {new Integer(type), new Byte(open ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3421816)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3421816);
            return;
        }
        int key = normalizeKey(type);
        switchFlags.put(key, open);
        if (isContextReady()) {
            EncryptedPrefsFactory.putBoolean(Logan.getContext(), flagSpKey(key), open);
        }
        LogIndexManager.saveLogIndex();
    }

    /**
     * Loads bucket 99, the key that normalizeKey gives to every positive type missing from the
     * type-space config.
     */
    public static void reportOverSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3916599)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3916599);
        } else if (isContextReady() && LoganConfig.getBabelSpEnabled()) {
            loadFlag(99);
        }
    }

    /**
     * Same lookup as getFlag but without normalizeKey, so it sees entries stored under an
     * unconfigured type by loadFlag or setFlagAndUpload.
     */
    public static boolean getRawFlag(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2362549)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 2362549)).booleanValue();
        } else if (switchFlags.size() == 0) {
            return false;
        } else {
            Boolean bool = switchFlags.get(Integer.valueOf(type));
            if (bool == null) {
                return false;
            }
            return bool.booleanValue();
        }
    }

    /**
     * Types below 1 pass through unchanged (0 stays 0, -3 stays -3), and positive types keep their
     * value only if getTypeSpaceConfigs has them; for example, an unconfigured 12 becomes 99.
     */
    public static int normalizeKey(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15133410)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15133410)).intValue();
        } else if (type < 1) {
            return type;
        } else {
            return !LoganConfig.getTypeSpaceConfigs().containsKey(Integer.valueOf(type)) ? 99 : type;
        }
    }

    /**
     * Stores whatever long it is given, first in memory and then in preferences when a context
     * exists; shouldRecord passes today's start millis.
     */
    public static void setLastLogTime(String logKey, long todayStartTime) {
        Object[] objArr = {logKey, new Long(todayStartTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16202817)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16202817);
            return;
        }
        lastLogTimes.put(logKey, Long.valueOf(todayStartTime));
        if (isContextReady()) {
            EncryptedPrefsFactory.putLong(Logan.getContext(), logKey, todayStartTime);
        }
    }

    /**
     * Returns true at most once per day per key, and records today on a true result. Example:
     * stored yesterday's start gives true and stores today; a second call the same day gives
     * false. It is always false outside the main process.
     */
    public static boolean shouldRecord(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9135504)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 9135504)).booleanValue();
        } else if (!ConnectivityUtils.isMainProcess(Logan.getContext())) {
            return false;
        } else {
            // Loads from preferences only while the key is still missing from memory, so later
            // calls on the same day compare against the cached value without reading storage
            // again.
            if (isContextReady() && !lastLogTimes.containsKey(key) && LoganConfig.getBabelSpEnabled()) {
                lastLogTimes
                        .put(key, EncryptedPrefsFactory.getLong(Logan.getContext(), key));
            }
            boolean z = true;
            long todayTime = DateUtils.getTodayStartMillis();
            // A key with no stored time counts as 0 and so differs from today; only an exact match
            // with today's start blocks the record, and any other stored value, even a later one,
            // lets it through.
            if (todayTime - (lastLogTimes.containsKey(key) ? lastLogTimes.get(key).longValue() : 0) == 0) {
                z = false;
            }
            if (z) {
                setLastLogTime(key, todayTime);
            }
            return z;
        }
    }

    /**
     * 缓存某个值，并写入本地存储.
     *
     * @param key
     * @param value
     */
    public static void setCachedValue(String key, long value) {
        Object[] objArr = {key, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11154582)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11154582);
            return;
        }
        // The key is written to preferences unchanged, without the flag prefix that switches get.
        cachedValues.put(key, Long.valueOf(value));
        if (isContextReady()) {
            EncryptedPrefsFactory.putLong(Logan.getContext(), key, value);
        }
    }

    /**
     * 是否缓存了key对应值.
     *
     * @param key
     * @return
     */
    public static boolean hasCachedValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12487051)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 12487051)).booleanValue();
        }
        // Checks only the in-memory map; a value that reached preferences in an earlier process is
        // not seen unless setCachedValue ran again in this one.
        return cachedValues.containsKey(key);
    }

    /**
     * 获取key对应值.
     *
     * @param key
     * @return
     */
    public static long getCachedValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4027502)) {
            return ((Long) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 4027502)).longValue();
        }
        // Absent keys give 0, which a caller cannot tell apart from a stored 0 without first
        // calling hasCachedValue.
        return !cachedValues.containsKey(key) ? 0L : cachedValues.get(key).longValue();
    }

    /**
     * Rewrites every in-memory entry of all three maps through one editor and commits it with
     * apply, which Android persists asynchronously; it returns without writing if all maps are
     * empty, there is no context, or the editor is null.
     */
    public static void flushToPrefs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10774334)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10774334);
            return;
        }
        ConcurrentHashMap<Integer, Boolean> concurrentHashMap = switchFlags;
        if (!concurrentHashMap.isEmpty() || !lastLogTimes.isEmpty() || !cachedValues.isEmpty()) {
            if (isContextReady()) {
                SharedPreferences.Editor editor = EncryptedPrefsFactory
                        .getEditor(Logan.getContext());
                if (editor != null) {
                    for (Map.Entry<Integer, Boolean> entry : switchFlags.entrySet()) {
                        // Switches go under the prefixed flagSpKey name, so loadFlag and
                        // EncryptedPrefsFactory.getBoolean read them back under the same key.
                        editor.putBoolean(flagSpKey(entry.getKey().intValue()),
                                entry.getValue().booleanValue());
                    }
                    for (Map.Entry<String, Long> entry2 : lastLogTimes.entrySet()) {
                        editor.putLong(entry2.getKey(), entry2.getValue().longValue());
                    }
                    // Cached values are written after the last-log times, so if one key is in both
                    // maps, the cached value is the one that stays stored.
                    for (Map.Entry<String, Long> entry3 : cachedValues.entrySet()) {
                        editor.putLong(entry3.getKey(), entry3.getValue().longValue());
                    }
                    editor.apply();
                }
            }
        }
    }

    /**
     * Locale.ROOT keeps the digits ASCII on any device locale; for example, 99 becomes
     * "sp_key_over_size_log_99".
     */
    private static String flagSpKey(int flag) {
        Object[] objArr = {new Integer(flag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7126184)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 7126184);
        }
        return String.format(Locale.ROOT, "sp_key_over_size_log_%d", flag);
    }

    /**
     * Unlike setFlag, this stores the type without normalizing it and, instead of saving the log
     * index, starts an upload through the WarnLogManager logger.
     */
    public static void setFlagAndUpload(int type, boolean open) {
        Object[] objArr = {new Integer(type), new Byte(open ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9047572)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9047572);
            return;
        }
        switchFlags.put(type, open);
        if (isContextReady()) {
            EncryptedPrefsFactory.putBoolean(Logan.getContext(), flagSpKey(type), open);
        }
        WarnLogManager.getInstance().getLogger().upload();
    }
}
