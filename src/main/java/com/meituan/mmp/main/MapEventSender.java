/*
 * Sends named events that carry float values and a map of extras. sendFloat adapts one value to
 * the list form, while sendFloatList and sendMap have empty bodies here. A patch hook is checked
 * first in sendFloat and, if it accepts, replaces the delegation.
 */
package com.meituan.mmp.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapEventSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("1e496a4a9aa5ab18b2af150ce256d0bb");
    }

    public void sendFloat(String eventId, float value, Map<String, Object> map) {
        // The float is boxed so it fits in the Object[] passed to the patch hook.
        Object[] args = {eventId, new Float(value), map};
        ChangeQuickRedirect redirect = MapEventSender.changeQuickRedirect;
        // Robust 热修复：若有补丁则转发给补丁实现
        if (PatchProxy.isSupport(args, this, redirect, false, "2316976a02e20916a2f3dba2257f4adc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2316976a02e20916a2f3dba2257f4adc");
            // Return here so the patched path and the local delegation never both run.
            return;
        }
        // Example: sendFloat("x", 1.5f, m) calls sendFloatList("x", [1.5], m) with an immutable
        // one-element list.
        sendFloatList(eventId, Collections.singletonList(value), map);
    }

    public void sendFloatList(String eventId, List<Float> values, Map<String, Object> map) {
    }

    public void sendMap(String eventId, Map<String, Object> map) {
    }
}
