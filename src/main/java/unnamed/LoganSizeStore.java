/*
 * Persists a maximum size per log type and a start-of-day time in a CIPStorageCenter named
 * "LoganSizeConfig", which is created on first use. Every accessor calls initStorage first, so a
 * test can assign storage before any call. refreshDailyState runs rolloverDayIfNeeded and then
 * clearIfUserChanged, but only when separate type space is enabled and KeyProvider reports
 * support. Either step may wipe the channel's stored data. Type ids carry an independence flag in
 * bit 28, which isIndependent tests and markIndependent sets.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.time.SntpClock;

import java.util.Map;

/**
 * This class is not intended to be used.
 *
 * Stores Logan's per-type max sizes and the current day.
 */
@Deprecated
public class LoganSizeStore {

    static {
        com.meituan.android.paladin.a.c(3127613172053698031L);
    }

    private static final String TYPE_MAX_SIZE = "TypeMaxSize";
    private static final String CURRENT_DAY = "CurrentDay";

    @VisibleForTesting
    public static CIPStorageCenter storage;

    public static volatile boolean userMatched = false;
    public static volatile long lastResetMillis = 0;

    public static void setTypeMaxSize(int type, long typeSize) {
        initStorage();
        // Each type gets its own key by appending its number to the prefix, e.g. type 3 is stored
        // under "TypeMaxSize3".
        storage.setLong(TYPE_MAX_SIZE + type, typeSize);
    }

    public static long getTypeMaxSize(int type) {
        initStorage();
        // Returns 0 when no size was stored for the type.
        return storage.getLong(TYPE_MAX_SIZE + type, 0);
    }

    public static void setCurrentDay(long currentDay) {
        initStorage();
        storage.setLong(CURRENT_DAY, currentDay);
    }

    public static long getCurrentDay() {
        initStorage();
        return storage.getLong(CURRENT_DAY, 0);
    }

    @VisibleForTesting
    public static void initStorage() {
        if (storage == null) {
            // The store is built from Logan's context, so that context must be available before
            // the first access.
            storage = CIPStorageCenter.instance(Logan.getContext(), "LoganSizeConfig", 2);
        }
    }

    /**
     * Check if the log type is independent.
     */
    public static boolean isIndependent(int type) {
        // True only when bit 28 is set, e.g. 0x10000005 counts as independent while 5 does not.
        return (0x10000000 == (type & 0x10000000));
    }

    public static int markIndependent(int type) {
        return (type | 0x10000000);
    }

    public static void clearChannelData() {
        initStorage();
        storage.removeChannelObject();
    }

    public static void checkUserMatch(String oldSSID) {
        String newSSID = DateUtils.currentDateString();
        // A null or empty oldSSID always yields false; otherwise userMatched is true only when it
        // equals the current date string.
        userMatched = !TextUtils.isEmpty(oldSSID) && oldSSID.equals(newSSID);
    }

    /**
     * Get the sum of all stored type max sizes.
     */
    @Deprecated
    public static long getIndependentTotalSize() {
        long total = 0;
        if (LoganConfig.getSeparateTypeSpaceEnabled() && KeyProvider.isSupported(Logan.getContext())) {
            initStorage();
            Map<String, ?> map = storage.getAll();
            for (String key : map.keySet()) {
                // Only keys with the type-size prefix are summed, which excludes the stored
                // current day kept in the same store.
                if (key.startsWith(TYPE_MAX_SIZE)) {
                    Object value = map.get(key);
                    // Values that are not Long are skipped and add nothing to the total.
                    if (value instanceof Long) {
                        Long size = (Long) value;
                        total += size;
                        if (Logan.getDebug())
                        {
                            new StringBuilder().append("Independent Space Size ").append(key).append(":")
                                    .append(size.longValue());
                        }
                    }

                }
            }

        }
        return total;
    }

    /**
     * Clears the stored data on a day rollover or when the user matched.
     */
    public static void refreshDailyState() {
        if (LoganConfig.getSeparateTypeSpaceEnabled() && KeyProvider.isSupported(Logan.getContext())) {
            rolloverDayIfNeeded();
            clearIfUserChanged();
        }
    }

    public static void rolloverDayIfNeeded() {
        long current = SntpClock.currentTimeMillis();
        // 打开App进行初始化为上次重置时间
        if (lastResetMillis == 0) {
            // If storage has no day either, today's start is saved, but lastResetMillis stays 0,
            // so this call clears nothing.
            lastResetMillis = getCurrentDay();
            if (lastResetMillis == 0) {
                setCurrentDay(DateUtils.getTodayStartMillis());
            }
        }
        // Clears when the clock is at or before the stored start, or 86,400,000 ms or more past
        // it, e.g. start T plus 3,600,000 keeps the data and T plus 90,000,000 clears it.
        if (lastResetMillis != 0 && (current <= lastResetMillis || lastResetMillis + 24 * 3600 * 1000 <= current)) {
            // 需要清理
            clearChannelData();
            // The new baseline is the start-of-day value, not the current time, and it is saved so
            // a later process start can read it back.
            lastResetMillis = DateUtils.getTodayStartMillis();
            setCurrentDay(lastResetMillis);
        }
    }

    public static void clearIfUserChanged() {
        // The flag is reset after clearing, so later refreshes clear again only once
        // checkUserMatch sets it anew.
        if (userMatched) {
            clearChannelData();
            userMatched = false;
        }
    }
}
