/*
 * Counts bridge calls keyed by scope and event name, gated by the bridge-count config switch. When
 * a dimension is built, it reports the five largest counts as a "bridgeCount" PowerDimension and
 * then empties the counts. Counting, building and reset all synchronize on the same map, so a
 * build sees a complete snapshot and no increment is lost between ranking and clearing.
 */
package com.sankuai.battery.core;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.config.MetricsConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PowerDimensions;
import unnamed.PowerEventListener;

public class MsiBridgeProvider implements PowerEventListener {

    /**
     * Keys are "scope_eventName" strings; every value put here is an AtomicInteger, which
     * topBridgeCounts casts to.
     */
    public Map<String, Object> bridgeCounts;

    public MsiBridgeProvider() {
        bridgeCounts = new ConcurrentHashMap<>();
    }


    @Override
    public PowerDimension getDimension() {
        return PowerDimensions.create(this);
    }

    @Override
    public PowerDimension buildDimension() {
        // Returns null when nothing was counted. Otherwise it clears the map, so each build covers
        // only the calls since the previous build or reset.
        synchronized (bridgeCounts) {
            if (bridgeCounts.isEmpty()) {
                return null;
            }
            Map<String, Object> ranked = topBridgeCounts();
            bridgeCounts.clear();
            return new PowerDimension("bridgeCount", ranked.size(), ranked);
        }
    }

    @Override
    public void reset() {
        synchronized (bridgeCounts) {
            bridgeCounts.clear();
        }
    }

    /**
     * 按调用次数降序排列，筛选出调用次数最多的前5个对象
     */
    private Map<String, Object> topBridgeCounts() {
        // Exchange sort into descending order by count. Example: a=2, b=7, c=4 ends as b, c, a.
        List<Map.Entry<String, Object>> source = new ArrayList<>(bridgeCounts.entrySet());
        for (int i = 0; i < source.size(); i++) {
            for (int j = i + 1; j < source.size(); j++) {
                int max = ((AtomicInteger) source.get(i).getValue()).get();
                int compare = ((AtomicInteger) source.get(j).getValue()).get();
                if (compare > max) {
                    Map.Entry<String, Object> tem = source.get(i);
                    source.set(i, source.get(j));
                    source.set(j, tem);
                }
            }
        }

        Map<String, Object> ranked = new LinkedHashMap<>();
        // With fewer than five entries, all of them are kept; the LinkedHashMap keeps the ranked
        // order.
        int rankCount = Math.min(5, source.size());
        for (int index = 0; index < rankCount; index++) {
            Map.Entry<String, Object> item = source.get(index);
            ranked.put(item.getKey(), item.getValue());
        }
        return ranked;
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> value) {
        if (!MetricsConfigManager.getInstance().isBridgeCountEnabled()) {
            XLog.d("MsiBridgeProvider", "didCallBridgeWithName 开关未开");
            return;
        }
        synchronized (bridgeCounts) {
            // With a value map, the scope is prefixed, using "unknown" when it is absent, e.g.
            // scope "page" and event "open" give "page_open". A null map keeps the bare event
            // name.
            if (null != value) {
                Object scope = value.get("scope");
                eventName = (scope == null ? "unknown" : scope.toString()) + "_" + eventName;
            }
            // The lookup and the insert of a new counter run under the lock, so two calls for a
            // new name share one counter.
            AtomicInteger count = (AtomicInteger) bridgeCounts.get(eventName);
            if (null == count) {
                count = new AtomicInteger(0);
                bridgeCounts.put(eventName, count);
            }
            count.incrementAndGet();
            XLog.d("MsiBridgeProvider", "didCallBridgeWithName:", eventName, "，count:", count.get());
        }
    }
}
