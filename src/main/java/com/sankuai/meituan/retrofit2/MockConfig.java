/*
 * Holds process-wide mock settings, a flag and a host prefix, in static volatile fields that
 * MockInterceptor reads on every request. Each accessor first asks PatchProxy.isSupport and, when
 * that returns true, returns or runs the dispatched result instead of touching the fields. The
 * fields start as false and empty, so rewriting stays off until setMockOn(true) and setHost with a
 * non-empty value have both been called, in either order.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MockConfig {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when the check returns false, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a value set on one thread is seen by requests intercepted on other threads; the
     * two fields are read separately, so a reader can see a new flag with an old host.
     */
    private static volatile boolean mockOn;
    /**
     * Prefix put in front of each request URL while mocking is on; an empty value turns the
     * rewrite off even when the flag is set.
     */
    private static volatile String host;

    static {
        // If this initializer is dispatched, the else branch is skipped and host keeps the Java
        // default null instead of an empty string; TextUtils.isEmpty in the interceptor treats
        // both the same.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36621bd05499e6e87bfce34808080f5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36621bd05499e6e87bfce34808080f5a", new Class[0], Void.TYPE);
        } else {
            mockOn = false;
            host = "";
        }
    }

    public MockConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4de93e80728a845e30a2125e84f49506", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4de93e80728a845e30a2125e84f49506", new Class[0], Void.TYPE);
        }
    }

    public static boolean isMockOn() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78abbc73a2084ae3fb050006bee89feb", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78abbc73a2084ae3fb050006bee89feb", new Class[0], Boolean.TYPE)).booleanValue() : mockOn;
    }

    public static void setMockOn(boolean mockOn) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(mockOn ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ea6652d3a5620ecc21c4fa68a473b70a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(mockOn ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "ea6652d3a5620ecc21c4fa68a473b70a", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // The class name is needed because the parameter shadows the static field.
            MockConfig.mockOn = mockOn;
        }
    }

    public static String getHost() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a1df3bc07b430cdb2f747cba4587e8f6", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a1df3bc07b430cdb2f747cba4587e8f6", new Class[0], String.class) : host;
    }

    public static void setHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "51be59932bd0482964a2083be07037b6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "51be59932bd0482964a2083be07037b6", new Class[]{String.class}, Void.TYPE);
        } else {
            // There is no null check, so null is stored as given and turns the rewrite off just as
            // an empty string does.
            MockConfig.host = host;
        }
    }
}
