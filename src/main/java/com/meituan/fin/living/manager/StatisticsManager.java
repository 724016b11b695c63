/*
 * Wraps the Statistics library for page-view, page-disappear and click events on the "fd" channel,
 * merging one shared set of default business parameters into each event. initDefaultParams stores
 * those defaults in a map held by the shared instance. PV, PD and MC each pass their event map
 * through fillBusinessParams just before writing it, so defaults set earlier appear in every later
 * event. The disable calls and setVallab forward straight to Statistics.
 */
package com.meituan.fin.living.manager;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Every reporting method does nothing when Statistics.isInitialized() is false. Events carry
 * the shared defaults in their "data" field.
 */
@Keep
public class StatisticsManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getInstance; the public constructor can still create other instances, each
     * starting with its own empty defaults.
     */
    private static StatisticsManager instance = new StatisticsManager();
    /**
     * getBusinessParams returns this same map, so edits made through it reach every later event.
     * The map starts empty, so events written before initDefaultParams get no defaults.
     */
    private Map<String, Object> businessParams;

    public StatisticsManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a6048b5e5d5368d6f08db8c83655a1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a6048b5e5d5368d6f08db8c83655a1d");
            return;
        }
        this.businessParams = new HashMap<>();
    }

    public Map<String, Object> getBusinessParams() {
        return this.businessParams;
    }

    /**
     * 传入data字段的默认数据
     */
    public void initDefaultParams(Map<String, Object> map) {
        // A null or empty map keeps the earlier defaults. Otherwise every old key is dropped, so a
        // call with {"a":1} after one with {"b":2} leaves only a.
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "943c4964867261b138851dcbf132bb76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "943c4964867261b138851dcbf132bb76");
            return;
        }
        if (map == null || map.isEmpty()) {
            return;
        }
        this.businessParams.clear();
        this.businessParams.putAll(map);
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void disableAutoPV(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, this, changeQuickRedirect, false, "910a209f04537e39d8becd83f119013b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName}, this, changeQuickRedirect, false, "910a209f04537e39d8becd83f119013b");
            return;
        }
        if (Statistics.isInitialized()) {
            Statistics.disableAutoPV(pageName);
        }
    }

    public void disableAutoPD(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, this, changeQuickRedirect, false, "8a6de17f0c85317cdfda4a7f15dba9d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageName}, this, changeQuickRedirect, false, "8a6de17f0c85317cdfda4a7f15dba9d5");
            return;
        }
        if (Statistics.isInitialized()) {
            Statistics.disableAutoPD(pageName);
        }
    }

    public void setVallab(String key, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{key, map}, this, changeQuickRedirect, false, "064cdf35a49a2b3ceb3a69c5439f46ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, map}, this, changeQuickRedirect, false, "064cdf35a49a2b3ceb3a69c5439f46ba");
            return;
        }
        if (TextUtils.isEmpty(key) || map == null || map.isEmpty()) {
            return;
        }
        if (Statistics.isInitialized()) {
            Statistics.setValLab(key, map);
        }
    }

    public void PV(String category, String action, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{category, action, map}, this, changeQuickRedirect, false, "780badddbebf38b09b46e8374bb7d4d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category, action, map}, this, changeQuickRedirect, false, "780badddbebf38b09b46e8374bb7d4d5");
            return;
        }
        if (!Statistics.isInitialized()) {
            return;
        }
        // A null map is replaced by a new one, so the event still carries a data entry holding the
        // defaults.
        if (map == null) {
            map = new HashMap<>();
        }
        // The caller's own map is modified here, since a data entry may be added to it, and that
        // same map is then the one written.
        fillBusinessParams(map);
        Statistics.getChannel("fd").writePageView(category, action, map);
    }

    public void PD(String category, String action, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{category, action, map}, this, changeQuickRedirect, false, "46d92feb206b32276caf16be4272acef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category, action, map}, this, changeQuickRedirect, false, "46d92feb206b32276caf16be4272acef");
            return;
        }
        if (!Statistics.isInitialized()) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        fillBusinessParams(map);
        Statistics.getChannel("fd").writePageDisappear(category, action, map);
    }

    /**
     * Unlike PV and PD, this takes a label, which is passed through to writeModelClick unchanged.
     */
    public void MC(String category, String action, Map<String, Object> map, String label) {
        if (PatchProxy.isSupport(new Object[]{category, action, map, label}, this, changeQuickRedirect, false, "44bda4953ae91119abf1042dad9e253b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category, action, map, label}, this, changeQuickRedirect, false, "44bda4953ae91119abf1042dad9e253b");
            return;
        }
        if (!Statistics.isInitialized()) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        fillBusinessParams(map);
        Statistics.getChannel("fd").writeModelClick(category, action, map, label);
    }

    // 默认参数是data字段
    public void fillBusinessParams(@NonNull Map<String, Object> param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "0cd98d6dc94da51f92579ec1b707a6de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "0cd98d6dc94da51f92579ec1b707a6de");
            return;
        }
        // With no data entry, a new copy of the defaults is stored, so later changes to the
        // defaults do not alter this event. An existing Map gets the defaults merged in and
        // overwritten on equal keys: data {"a":1,"b":2} with defaults {"b":9} becomes
        // {"a":1,"b":9}. Any other data value, such as a String, is left as it is and gets no
        // defaults.
        Object data = param.get("data");
        if (data == null) {
            Map<String, Object> newMap = new HashMap<>();
            newMap.putAll(this.businessParams);
            param.put("data", newMap);
        } else if (data instanceof Map) {
            ((Map) data).putAll(this.businessParams);
        }
    }
}
