/*
 * Hands out CIPStorageCenter and SharedPreferences stores and, once both setNewCacheEnabled(true)
 * and loadCache() have run, stamps each store with the protocol held in protocolMap for the given
 * Horn key and notifies protocolListener. The stamp is written under
 * "metrics_horn_cache_protocol_" + key, the same key that markUsedFromCip and markUsedFromSp read
 * back. A non-empty stamp is passed to reportUsage at most once per key and protocol pair.
 * reportUsage samples the call and hands a map to reportListener on a Jarvis executor thread.
 * protocolMap is static state shared by every instance and is read under lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HornCacheManager {

    /**
     * 在获取cip storage和sharedPreference的时候会回调此listener
     */
    public static volatile ProtocolListener protocolListener;

    /**
     * 会上报使用的情况
     */
    public static ReportListener reportListener;

    static {
        com.meituan.android.paladin.a.c(2570811364097740947L);
    }

    /**
     * The constructor is public, so other instances can exist; they share the static maps and
     * listeners but keep their own flags and reportedKeys.
     */
    public static final HornCacheManager instance = new HornCacheManager();
    /**
     * key:hornkey value: protocol
     */
    public static final HashMap<String, String> protocolMap = new HashMap<>();
    public static final Object lock = new Object();
    public boolean enabled = false;
    public boolean ready = false;
    /**
     * Holds key + protocol strings; add returns false for a repeat, which stops the same pair from
     * being reported twice by this instance.
     */
    public Set<String> reportedKeys =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Measured out of 10000: 0 never reports, 250 reports about 2.5% of calls, and 10000 or more
     * reports every call.
     */
    public int sampleRate = 0;
    public Random random = new Random();

    public HornCacheManager() {
    }

    /** Turns the new Horn cache on or off (the VOD player's config decides). */
    public void setNewCacheEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Marks the cache ready: from now on stores get their protocols stamped and usage recorded. */
    public void loadCache() {
        ready = true;
    }

    public static HornCacheManager getInstance() {
        return instance;
    }

    /**
     * Returns null when the key has no entry, which skips the stamp.
     */
    private String getProtocol(String key) {
        synchronized (lock) {
            return protocolMap.get(key);
        }
    }

    private void notifyProtocolListener(String key) {
        if (protocolListener != null) {
            protocolListener.onProtocol(key);
        }
    }

    public CIPStorageCenter getCipStorageCenter(
            Context context, String cipStorageName, int mode, String key) {
        // The store is returned whatever the flags are; the flags only decide whether the stamp is
        // added.
        CIPStorageCenter result = CIPStorageCenter.instance(context, cipStorageName, mode);
        if (enabled && ready) {
            String protocol = getProtocol(key);
            if (protocol != null) {
                String protocolKey = "metrics_horn_cache_protocol_" + key;
                result.setString(protocolKey, protocol);
                XLog.d("HornCacheSDK", "cipStorageCenter:", key, protocol);
            }
            // The listener fires whenever both flags are set, even when no protocol was found for
            // the key.
            notifyProtocolListener(key);
        }
        return result;
    }

    public SharedPreferences getSharedPreferences(
            Context context, String name, int mode, String key) {
        // A null context or name returns null instead of a store.
        if (context != null && name != null) {
            SharedPreferences result = context.getSharedPreferences(name, mode);
            if (enabled && ready) {
                String protocol = getProtocol(key);
                if (protocol != null) {
                    String protocolKey = "metrics_horn_cache_protocol_" + key;
                    // apply() commits to memory at once and to disk later, so a following
                    // markUsedFromSp already sees the stamp.
                    result.edit().putString(protocolKey, protocol).apply();
                    XLog.d("HornCacheSDK", "getSharedPreferences:", key, protocol);
                }
                notifyProtocolListener(key);
            }
            return result;
        }
        return null;
    }

    public void reportUsage(String key, String version, String from, String type) {
        // nextInt(10000) yields 0 to 9999; for example, with sampleRate 500 only draws 0 to 499
        // report.
        if (random.nextInt(10000) < sampleRate) {
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Locking on the class means listener calls from different executor threads
                    // never overlap.
                    synchronized (HornCacheManager.class) {
                        if (HornCacheManager.getReportListener() != null) {
                            HashMap<String, String> result = new HashMap<>();
                            result.put("hornKey", key);
                            result.put("version", version);
                            result.put("from", from);
                            result.put("type", type);
                            HornCacheManager.getReportListener().onReport(result);
                        }
                    }
                }
            });
        }
    }

    public interface ProtocolListener {

        public void onProtocol(String key);
    }

    public interface ReportListener {

        /**
         * @param result 键值对
         */
        public void onReport(Map<String, String> result);
    }

    public void markUsedFromCip(CIPStorageCenter cip, String key) {
        if (ready && enabled) {
            if (cip != null && key != null) {
                String oldProtocolKey = "metrics_horn_cache_protocol_" + key;
                String protocolValue = cip.getString(oldProtocolKey, "");
                // An empty default means the store was never stamped, so nothing is reported. Once
                // add succeeds, the pair stays marked even if reportUsage's sampling drops it, so
                // it is not tried again.
                if (!TextUtils.isEmpty(protocolValue) && reportedKeys.add(key + protocolValue)) {
                    this.reportUsage(key, protocolValue, "sdk", "cip");
                    XLog.d("HornCacheSDK", "useWithChannel:", key, protocolValue);
                }
            }
        }
    }

    public void markUsedFromSp(SharedPreferences sharedPreference, String key) {
        if (ready && enabled) {
            if (sharedPreference != null && key != null) {
                String oldProtocolKey = "metrics_horn_cache_protocol_" + key;
                String protocolValue = sharedPreference.getString(oldProtocolKey, "");
                if (!TextUtils.isEmpty(protocolValue) && reportedKeys.add(key + protocolValue)) {
                    this.reportUsage(key, protocolValue, "sdk", "sp");
                    XLog.d("HornCacheSDK", "useWithSharedPreference:", key, protocolValue);
                }
            }
        }
    }

    public static ReportListener getReportListener() {
        return reportListener;
    }
}
