/*
 * Keeps one report cache per location type for the current location task, created on first request
 * and dropped when a new task starts or on clear. The constructor builds the radio, system and
 * wifi providers that every cache it creates shares. startLocation must run before
 * getLocationReportInfo, which returns null until the map exists. After a task,
 * saveLocationReportInfoToFile passes caches to the collector singleton, and clear stops each
 * cache and empties the map.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;

import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SystemInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Description: 每次定位时, ReportInfo的管理类
 */
public class ReportInfoCacheMananger {
    /**
     * Keyed by location type; it stays null until startLocation runs, which is why every method
     * checks it first.
     */
    private Map<Integer, ReportInfoCache> hashMap = null;
    private RadioInfoProvider radioInfoProvider = null;
    private SystemInfoProvider systemInfoProvider = null;
    private WifiInfoProvider wifiInfoProvider = null;
    private Context myContext = null;

    /**
     * With a null context the three providers stay null, and caches created later receive null
     * providers.
     */
    public ReportInfoCacheMananger(Context myContext) {
        if (myContext != null) {
            this.myContext = myContext;
            radioInfoProvider = new RadioInfoProvider(myContext);
            systemInfoProvider = new SystemInfoProvider(myContext);
            wifiInfoProvider = new WifiInfoProvider(myContext);
        }
    }

    //为每次定位任务重置
    public void startLocation() {
        // The map is created once and reused, so repeated calls only empty it.
        if (hashMap == null) {
            hashMap = new HashMap<Integer, ReportInfoCache>();
        }
        hashMap.clear();
    }

    public ReportInfoCache getLocationReportInfo(int locationType) {
        ReportInfoCache reportInfoCache = null;
        if (hashMap != null) {
            reportInfoCache = hashMap.get(locationType);
            if (reportInfoCache == null) {
                // Only types 0 and 1 produce a cache; for example type 2 is logged and returns
                // null without storing anything, so every later request for it logs again.
                switch (locationType) {
                    case 0:
                        reportInfoCache = new GpsReportInfoCache(radioInfoProvider, systemInfoProvider, wifiInfoProvider);
                        break;
                    case 1:
                        reportInfoCache = new BaiduReportInfoCache(radioInfoProvider, systemInfoProvider, wifiInfoProvider);
                        break;
                    default:
                        LogUtils.d("ReportInfoCacheMananger create reportInfoCache error type " + locationType);
                        break;
                }
                if (reportInfoCache != null) {
                    // Caches are filled with application info once, when first created; a cached
                    // instance returned later is not refreshed.
                    reportInfoCache.recordApplicationInfos(myContext);
                    hashMap.put(locationType, reportInfoCache);
                }
            }
        }
        return reportInfoCache;
    }

    public void saveLocationReportInfoToFile() {
        CollectorJarManager collectorJarManager = CollectorJarManager.getInstance();
        if (hashMap != null) {
            try {
                Iterator<Integer> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    ReportInfoCache reportInfoCache = hashMap.get(key);
                    // A GPS cache that never received a location is not saved.
                    if (reportInfoCache instanceof GpsReportInfoCache && reportInfoCache.haveLocation() == false) {
                        continue;
                    }
                    if (collectorJarManager != null) {
                        collectorJarManager.saveReportInfoCache(reportInfoCache);
                    } else {
                        // If the collector singleton is unavailable, no remaining entry is saved.
                        return;
                    }
                }
            } catch (Exception e) {
                // An exception from any entry ends the loop, so entries after it are not saved.
                LogUtils.log(getClass(), e);
            }
        }
    }

    public void clear() {
        if (hashMap != null) {
            try {
                Iterator<Integer> iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    int key = iterator.next();
                    ReportInfoCache reportInfoCache = hashMap.get(key);
                    if (reportInfoCache != null) {
                        reportInfoCache.stop();
                    }
                }
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
            }
            // Runs even when a stop call threw, so the map is always emptied.
            hashMap.clear();
        }
    }

}
