package com.meituan.android.msc.yoga;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain stand-in for the entry points of the MSC layout engine's native library (a fork of Yoga), which is a host
 * not in this build. Configs are kept on the Java side under handles that this class hands out; the engine-wide
 * switches are kept as flags. No layout is computed here (see {@link YogaNode}).
 */
public class YogaNative {
    private static final AtomicLong NEXT_CONFIG = new AtomicLong(1);
    private static final Map<Long, Config> CONFIGS = new HashMap<>();
    private static volatile boolean ignoreInMeasureLoopForPositioned;

    static final class Config {
        float pointScaleFactor = 1f;
        boolean useWebDefaults;
    }

    public static long jni_YGConfigNewJNI() {
        long handle = NEXT_CONFIG.getAndIncrement();
        synchronized (CONFIGS) {
            CONFIGS.put(handle, new Config());
        }
        return handle;
    }

    public static void jni_YGConfigSetPointScaleFactorJNI(long nativeConfig, float pixelsInPoint) {
        Config config = config(nativeConfig);
        if (config != null) {
            config.pointScaleFactor = pixelsInPoint;
        }
    }

    public static void jni_YGConfigSetUseWebDefaultsJNI(long nativeConfig, boolean useWebDefaults) {
        Config config = config(nativeConfig);
        if (config != null) {
            config.useWebDefaults = useWebDefaults;
        }
    }

    public static void jni_MSCYGIgnoreInMeasureLoopForPositionedJNI(boolean ignore) {
        ignoreInMeasureLoopForPositioned = ignore;
    }

    static boolean isIgnoreInMeasureLoopForPositioned() {
        return ignoreInMeasureLoopForPositioned;
    }

    private static Config config(long nativeConfig) {
        synchronized (CONFIGS) {
            return CONFIGS.get(nativeConfig);
        }
    }
}
