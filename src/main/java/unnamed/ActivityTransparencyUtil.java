/*
 * Switches an activity's window to translucent by calling hidden Activity methods through
 * reflection. It also makes the status bar transparent, with content laid out beneath it.
 * makeTranslucent picks one of two private helpers by API level. Both helpers look up the nested
 * listener type and the convertToTranslucent method on every call, invoke it, and log any failure
 * instead of throwing it. setStatusBarTransparent works only through window flags and decor-view
 * visibility, and returns early for a null activity or window. Every method first offers its call
 * to PatchProxy and skips its own body when that reports support.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class ActivityTransparencyUtil {
    /**
     * Passed to PatchProxy with each method's arguments and numeric id; when isSupport returns
     * true, accessDispatch handles the call and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2654186717912563516L);
    }

    /**
     * 使顶层 activity 变为半透明状态
     */
    public static void makeTranslucent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityTransparencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5323395)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5323395);
            return;
        }
        // Below API 34 (UPSIDE_DOWN_CAKE) the activity's own options are passed into the
        // conversion. API 34 and newer pass null options.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            convertTranslucentLegacy(activity);
        } else {
            convertTranslucentModern(activity);
        }
    }

    /**
     * Used from API 34 on. It passes null for both the listener and the options, so the activity's
     * own options are not read at all.
     */
    private static void convertTranslucentModern(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityTransparencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 293957)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 293957);
            return;
        }
        try {
            // The listener is a nested type of Activity that app code cannot name, so it is found
            // by scanning the declared classes for a simple name containing
            // TranslucentConversionListener. If several match, the last one wins. If none match,
            // the parameter type stays null, the method lookup below cannot succeed, and control
            // ends in the catch block.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            // setAccessible is required because convertToTranslucent is not public; without it
            // invoke fails with an access error.
            method.setAccessible(true);
            // A null listener means no conversion callback comes back to this code.
            method.invoke(activity, null, null);
        } catch (Throwable e) {
            Logger11.logError("MSCTransparentThemeUtil", e, "convertActivityToTranslucentAfter14");
        }
    }

    private static void convertTranslucentLegacy(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityTransparencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3284242)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3284242);
            return;
        }
        try {
            // getActivityOptions is also non-public. Its result is kept as Object and forwarded
            // unchanged, so a null result is passed through as null options.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Unlike the API 34 path, the activity's own options are forwarded here; the listener
            // is still null.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable e) {
            Logger11.logError("MSCTransparentThemeUtil", e, "convertActivityToTranslucentAfterL");
        }
    }

    public static void setStatusBarTransparent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = ActivityTransparencyUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5973092)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5973092);
            return;
        }
        // A null activity, or a window not yet available, makes this call a no-op instead of a
        // NullPointerException.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        //设置状态栏颜色为透明色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);

        // setSystemUiVisibility replaces any visibility flags set earlier on the decor view rather
        // than adding to them. Both branches lay content out under the status bar with stable
        // insets. Only API 23 and newer also OR in the raw flag 0x00002000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //沉浸式，浅色状态栏
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 0x00002000);
        } else {
            //沉浸式
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
