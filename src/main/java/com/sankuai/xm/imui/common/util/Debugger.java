/*
 * Keeps a registry that maps a UI class to a replacement debug class. Lookups use it only when the
 * runtime switch is on or PhoneHelper reports the app as debuggable. A pair is stored only if the
 * debug class implements IDebugUI and is a subtype of the class it replaces. Pairs failing that
 * check, or with a null side, are dropped silently.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;

import com.sankuai.xm.base.util.PhoneHelper;

import java.util.concurrent.ConcurrentHashMap;

public class Debugger {

    public interface IDebugUI {
    }

    /**
     * A concurrent map and a volatile flag let registration, toggling and lookup run on different
     * threads.
     */
    public static ConcurrentHashMap<Class<?>,Class<?>> sActiveDebugUIMap = new ConcurrentHashMap<>();

    public static volatile boolean sDebugUIEnable = false;

    public static void addActiveDebugUI(Class<?> oldUI, Class<?> debugUI) {
        if (oldUI != null && debugUI != null) {
            if (IDebugUI.class.isAssignableFrom(debugUI) && oldUI.isAssignableFrom(debugUI)) {
                sActiveDebugUIMap.put(oldUI,debugUI);
            }
        }
    }

    public static Class<?> getActiveDebugUIClass(Context context, Class<?> oldUI) {
        // While the gate is closed this returns null even for a registered class.
        if (!hasDebugUI(context, oldUI)) {
            return null;
        }
        return sActiveDebugUIMap.get(oldUI);
    }

    public static boolean hasDebugUI(Context context, Class<?> oldUI) {
        boolean result = false;
        if (oldUI != null) {
            if (sDebugUIEnable || PhoneHelper.isDebuggable(context)) {
                if (sActiveDebugUIMap.containsKey(oldUI)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static void setDebugUIEnable(boolean enable) {
        sDebugUIEnable = enable;
    }

}
