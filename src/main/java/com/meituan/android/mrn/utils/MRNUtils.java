/*
 * Helpers that reach the current page of the running app. They close the scene registered under a
 * React root tag through its default back handler, find the foreground activity by reading the
 * platform's internal activity records through reflection, and read the module name of the MRN
 * instance bound to a React context. Every helper is static and keeps no state of its own.
 * Failures in the first two are caught and printed, not thrown, so callers get no effect or a null
 * instead of an exception.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.a;

import java.lang.reflect.Field;
import java.util.Map;

public class MRNUtils {

    static {
        a.c(93069243081983L);
    }

    public static final String TAG = "MRNUtils";

    /**
     * 回退到到指定 rootTag 的 Scene
     */
    public static void finishActivityWithRootTag(int rootTag) {
        try {
            IMRNScene scene = MRNSceneUtils.getMRNSceneByRootTag(rootTag);
            if (scene != null) {
                // The back press goes through the scene's default handler; a scene without one is
                // left as it is, with no error.
                if (scene.getDefaultHardwareBackBtnHandler() != null) {
                    scene.getDefaultHardwareBackBtnHandler().invokeDefaultOnBackPressed();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Activity getTopActivity() {
        try {
            // ActivityThread is not public API, so the current thread object and its mActivities
            // map are read by name; any change in these internals lands in the catch below and
            // yields null.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The first record whose paused flag is false is returned; if several are resumed,
                // the map's iteration order decides which one.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public static IMRNScene getCurrentScene() {
        return null;
    }

    public static String getTopPagePath(ReactContext reactApplicationContext) {
        if (reactApplicationContext == null) {
            FLog.i(TAG, "getTopPagePath reactApplicationContext is null");
            // Both a missing context and a missing instance give an empty string, not null.
            return "";
        }
        MRNInstance mrnInstance = MRNEngineUtils.getMRNInstanceByReactContext(reactApplicationContext);
        if (mrnInstance == null) {
            FLog.i(TAG, "getTopPagePath mrnInstance is null");
            return "";
        }
        return mrnInstance.currentModuleName;
    }
}
