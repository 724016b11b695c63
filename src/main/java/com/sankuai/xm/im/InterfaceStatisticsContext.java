/*
 * Sends per-interface call statistics to the monitor SDK and turns numeric session categories into
 * short labels. Both methods are static and keep no state of their own; each first asks PatchProxy
 * whether it supports the call, and if so dispatches there and skips the normal body.
 */
package com.sankuai.xm.im;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.MonitorSDKUtils;

import java.util.HashMap;
import java.util.Map;

public class InterfaceStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Event name under which every report is logged; the four keys below become the fields of that
     * event's map.
     */
    private static final String INTERFACE_DETAIL = "interface";
    private static final String DETAIL_NAME = "func";
    private static final String DETAIL_TIME = "time";
    private static final String DETAIL_RESULT = "result";
    private static final String DETAIL_TYPE = "type";

    static {
        b.a("56561eedd0ec01057c854922ec79c0e7");
    }

    public static void reportDetail(String name, long time, int result, short type) {
        Object[] objArr = {name, Long.valueOf(time), Integer.valueOf(result), Short.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "233d24d1d18ea21f3a08034ebb48be1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "233d24d1d18ea21f3a08034ebb48be1d");
            return;
        }
        // A new map is built on each call, so reports never share state; time, result and type
        // keep their own boxed types.
        Map<String, Object> map = new HashMap<>();
        map.put(DETAIL_NAME, name);
        map.put(DETAIL_TIME, Long.valueOf(time));
        map.put(DETAIL_RESULT, Integer.valueOf(result));
        map.put(DETAIL_TYPE, Short.valueOf(type));
        MonitorSDKUtils.logEvent(INTERFACE_DETAIL, map);
    }

    public static String getCategoryString(int category) {
        Object[] objArr = {Integer.valueOf(category)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a583e9e881734e83ea008bf63896aed1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a583e9e881734e83ea008bf63896aed1");
        }
        // Only 2, 3 and 5 get their own labels; any other value falls through to PEER, e.g. 4
        // fails the first two tests, then 4 != 5 returns PEER.
        if (category == 2) {
            return "GROUP";
        }
        if (category == 3) {
            return "PUB";
        }
        if (category != 5) {
            return "PEER";
        }
        return "KF";
    }
}
