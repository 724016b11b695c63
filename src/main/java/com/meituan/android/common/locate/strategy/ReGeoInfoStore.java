/*
 * Keeps one shared registry that maps each registered source object to a Boolean flag. Callers
 * add, update or remove their own entry, and later ask through needGeoInfo whether any entry is
 * true. getInstance lazily builds the single instance, and the constructor creates the concurrent
 * map. The three map operations catch and log any exception instead of throwing it. Each public
 * method first hands the call to an installed patch through PatchProxy when one is supported, and
 * then skips its own body.
 */
package com.meituan.android.common.locate.strategy;

import android.support.v4.content.e;

import com.meituan.android.common.locate.LocateFeatureFlags;
import com.meituan.android.common.locate.platform.logs.LocateLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 坐标反向地理编码管理类
 * 应用唯一
 */
public class ReGeoInfoStore {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ReGeoInfoStore instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A ConcurrentHashMap rejects null keys and values, so passing a null source to add or remove
     * throws inside the try block and is only logged.
     */
    public Map<e, Boolean> geoInfoMap = null;

    static {
        Paladin.record(4030753730071128582L);
    }

    public static ReGeoInfoStore getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12415263)) {
            return (ReGeoInfoStore) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12415263);
        }
        if (instance == null) {
            synchronized (ReGeoInfoStore.class) {
                if (instance == null) {
                    instance = new ReGeoInfoStore();
                }
            }
        }
        return instance;
    }

    public ReGeoInfoStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10892055)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10892055);
            return;
        }
        geoInfoMap = new ConcurrentHashMap<>();
    }

    public void removeReGeoInfo(e source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 9342444)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 9342444);
            return;
        }
        try {
            geoInfoMap.remove(source);
        } catch (Exception e) {
            LocateLogger.log("SystemLocatorV3::removeReGeoInfo:: Exception: " + e.toString(), 3);
        }
    }

    public void addReGeoInfo(e source, boolean flag) {
        if (PatchProxy.isSupport(new Object[]{source, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12682454)) {
            PatchProxy.accessDispatch(new Object[]{source, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12682454);
            return;
        }
        try {
            // Putting the same source again overwrites its earlier flag rather than adding a
            // second entry.
            geoInfoMap.put(source, flag);
        } catch (Exception e) {
            LocateLogger.log("SystemLocatorV3::addReGeoInfo:: Exception: " + e.toString(), 3);
        }
    }

    public boolean needGeoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10758677)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10758677)).booleanValue();
        }
        // With the feature flag off, or when iteration fails, the answer defaults to true. For
        // example, the entries {a=false, b=true} return true when b is reached, while {a=false} or
        // an empty map return false.
        if (LocateFeatureFlags.enabled) {
            try {
                for (Map.Entry<e, Boolean> entry : this.geoInfoMap.entrySet()) {
                    if (entry.getValue().booleanValue()) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                LocateLogger.log("SystemLocatorV3::needGeoInfo:: Exception: " + e.toString(), 3);
                return true;
            }
        }
        return true;
    }
}
