/*
 * Keeps image info per activity, shared across the process: for each activity id, a map from a
 * view's id resource value to its src resource value. FFPFactory fills it through putImageInfo
 * during inflation. getImageInfo reads an activity's map, and clearViewInfo drops that activity's
 * entry. A single instance is made by the holder class the first time getInstance runs.
 */
package com.meituan.android.common.weaver.impl.natives;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * view信息管理器
 */
public final class ViewInfoManager {
    static {
        b.a(-5971316602505151474L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outer key is the activity id; the inner map goes from id value to src value.
     */
    public Map<String, Map<Integer, Integer>> activityImageInfo;

    private ViewInfoManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4411633)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4411633);
            return;
        }
        activityImageInfo = new HashMap<>();
    }

    public static ViewInfoManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 904913)) {
            return (ViewInfoManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 904913);
        }
        return Singleton.INSTANCE;
    }

    public void putImageInfo(String activityId, int idValue, int srcValue) {
        Object[] args = {activityId, idValue, srcValue};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15179822)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15179822);
            return;
        }
        // The inner map is made on first use. For example, put("A", 10, 20) then put("A", 10, 30)
        // leaves A mapped to {10=30}.
        Map<Integer, Integer> activityMap = activityImageInfo.get(activityId);
        if (activityMap == null) {
            activityMap = new HashMap<>();
            activityImageInfo.put(activityId, activityMap);
        }
        activityMap.put(idValue, srcValue);
    }

    @SuppressWarnings("unchecked")
    public Map<Integer, Integer> getImageInfo(String activityId) {
        Object[] args = {activityId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9901772)) {
            return (Map<Integer, Integer>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9901772);
        }
        // Returns the stored map itself, so changes by the caller show in the store; null for an
        // id never stored or already cleared.
        return activityImageInfo.get(activityId);
    }

    public void clearViewInfo(String activityId) {
        Object[] args = {activityId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9449044)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9449044);
            return;
        }
        // Removing an id with no entry does nothing.
        activityImageInfo.remove(activityId);
    }

    //holder
    private static final class Singleton {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call; the JVM runs that initialization only once.
         */
        public static final ViewInfoManager INSTANCE = new ViewInfoManager();

        public Singleton() {
        }
    }
}
