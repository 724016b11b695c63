package com.meituan.msc.modules.service;

import android.util.Log;

/**
 * Warms up the classes a page's first render goes through (the service engine's modules and the renderer's
 * style and layout helpers) once a process, so the first page does not pay for loading them.
 */
public final class ServiceWarmup {
    private static final String TAG = "ServiceWarmup";
    private static final String[] CLASSES = {
            "unnamed.ServiceEngineModule",
            "com.meituan.msc.engine.MainThreadJSEngineServiceModule",
            "com.meituan.android.msc.csslib.CSSParserNative",
            "com.meituan.android.msc.yoga.YogaNode",
            "unnamed.StyleValueUtil",
    };
    private static volatile boolean warmedUp;

    private ServiceWarmup() {
    }

    public static void warmUp() {
        if (warmedUp) {
            return;
        }
        synchronized (ServiceWarmup.class) {
            if (warmedUp) {
                return;
            }
            warmedUp = true;
        }
        ClassLoader loader = ServiceWarmup.class.getClassLoader();
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (Throwable e) {
                Log.w(TAG, "warm-up of " + name + " failed", e);
            }
        }
    }

    /** Whether the warm-up has run in this process. */
    public static boolean isWarmedUp() {
        return warmedUp;
    }
}
