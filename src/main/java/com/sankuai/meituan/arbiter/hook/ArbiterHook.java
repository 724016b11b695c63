package com.sankuai.meituan.arbiter.hook;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts an Instrumentation of its own in the ActivityThread (injectInstrumentationHook), in front of
 * the platform's one, and keeps the chain of MTInstrumentations that it passes each call through:
 * mMTInstrumentation is the head, the one added last; each link passes on to its own
 * mMTInstrumentation, and the last link to the platform's Instrumentation.
 */
public class ArbiterHook {

    private static final String TAG = "ArbiterHook";

    public static volatile MTInstrumentation mMTInstrumentation;
    public static volatile Instrumentation mBaseInstrumentation;
    public static volatile boolean isHookedInstrumentation;

    /** The Instrumentation put in the ActivityThread; it passes every call on to the chain. */
    private static MTInstrumentation sRoot;

    public static boolean isReady() {
        return isHookedInstrumentation;
    }

    public static synchronized void injectInstrumentationHook(Context context) throws Exception {
        if (isHookedInstrumentation) {
            return;
        }
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method current = activityThreadClass.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        Object activityThread = current.invoke(null);
        if (activityThread == null) {
            throw new IllegalStateException("no ActivityThread in this process");
        }
        Field field = activityThreadClass.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation base = (Instrumentation) field.get(activityThread);
        if (base instanceof MTInstrumentation) {
            isHookedInstrumentation = true;
            return;
        }
        mBaseInstrumentation = base;
        sRoot = new MTInstrumentation();
        sRoot.mMTInstrumentation = mMTInstrumentation;
        field.set(activityThread, sRoot);
        isHookedInstrumentation = true;
    }

    /**
     * Puts an instrumentation at the head of the chain; it sees each call before those added
     * earlier. Adding one already in the chain does nothing.
     */
    public static synchronized void addMTInstrumentation(MTInstrumentation instrumentation) {
        if (instrumentation == null) {
            return;
        }
        for (MTInstrumentation link = mMTInstrumentation; link != null; link = link.mMTInstrumentation) {
            if (link == instrumentation) {
                return;
            }
        }
        instrumentation.mMTInstrumentation = mMTInstrumentation;
        mMTInstrumentation = instrumentation;
        if (sRoot != null) {
            sRoot.mMTInstrumentation = instrumentation;
        }
    }

    public static void reportError(Throwable throwable) {
        Log.e(TAG, "arbiter error", throwable);
    }

    public static void reportError(String tag, Throwable throwable, Bundle extras) {
        Log.e(TAG, tag + (extras == null ? "" : " " + extras), throwable);
    }
}
