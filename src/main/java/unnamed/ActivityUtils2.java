/*
 * Helpers around an Activity or Context: an orientation workaround for translucent or floating
 * windows on API 26, a task-id check that ends the process, an activity launch that reports
 * failure as false, a lazy check of the calling activity's class, and a window-token lookup.
 * fixOrientationIfNeeded first asks isTranslucentOrFloating, which reads window style attributes
 * by reflection, and only then rewrites the orientation in the Activity's private ActivityInfo.
 * Reflective failures are logged rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.NonNull;

import com.meituan.msc.modules.container.MSCActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity 相关的工具类
 */

public class ActivityUtils2 {
    /**
     * The version test is evaluated first, so the reflective style lookup only runs on API level
     * 26 exactly.
     */
    public static void fixOrientationIfNeeded(final Activity activity) {
        // Android 8.0 上透明或浮动的 Activity 重置为未指定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            forceUnspecifiedOrientation(activity);
        }
    }

    /**
     * Sets screenOrientation on the ActivityInfo in the private mActivityInfo field; a missing or
     * null field raises an exception, which is logged and turned into false.
     */
    private static boolean forceUnspecifiedOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            Logger11.logException("ActivityUtils", e, "fixOrientationUnspecified");
            return false;
        }
    }

    /**
     * Resolves the internal Window styleable array against the activity's theme and passes the
     * TypedArray to the hidden static ActivityInfo.isTranslucentOrFloating; any lookup or invoke
     * failure leaves the default false.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the method lookup or
                // invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            Logger11.logException("ActivityUtils", e, "isTranslucentOrFloating");

        }
        return isTranslucentOrFloating;
    }

    /**
     * A task id of -1 counts as invalid: it logs under the activity's class name and kills the
     * current process; any other id returns false with no side effect.
     */
    public static boolean isInvalidTask(@NonNull Activity activity) {
        if (activity.getTaskId() == -1) {
            Logger11.logMessage(activity.getClass().getName(), "illegal task id, quit to avoid crash");
            Process.killProcess(Process.myPid());
            return true;
        }
        return false;
    }

    /**
     * 安全启动 Activity，失败时返回 false
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        try {
            // 非 Activity 尝试添加 FLAG_ACTIVITY_NEW_TASK 标志防止异常
            if (!(context instanceof Activity)) {
                // The caller's Intent is changed in place, so it keeps the new-task flag after
                // this call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger11.logThrowable(e);
        }
        return false;
    }

    /** A value worked out when it is asked for. */
    public interface ValueProvider {
        Object getValue();
    }

    /**
     * The check runs on each getValue call, not at creation; it yields Boolean true only when a
     * calling activity exists and its class, loaded by name, is MSCActivity or a subclass, and
     * false for unknown class names.
     */
    public static ValueProvider createMscCallerCheck(final Activity activity) {
        return new ValueProvider() {
            @Override
            public Object getValue() {
                boolean isComeFromMSC = false;
                if (activity != null) {
                    ComponentName componentName = activity.getCallingActivity();
                    if (componentName != null) {
                        try {
                            isComeFromMSC = MSCActivity.class.isAssignableFrom(Class.forName(componentName.getClassName()));
                        } catch (ClassNotFoundException e) {
                            isComeFromMSC = false;
                        }
                    }
                }
                return isComeFromMSC;
            }
        };
    }

    /**
     * Returns null when the decor view is not attached to a window or when any step throws.
     */
    public static IBinder getWindowToken2(@NonNull Activity activity) {
        try {
            return activity.getWindow().getDecorView().getWindowToken();
        } catch (Exception e) {

        }
        return null;
    }

}
