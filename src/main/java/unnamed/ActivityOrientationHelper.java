/*
 * Clears a fixed screen orientation on translucent or floating activities, on Android 8.0 and 8.1
 * only. fixOrientationBug is the entry point. It checks the API level and the activity, then asks
 * isTranslucentOrFloatingActivity, which uses hidden framework members. Only on a true answer does
 * setUnspecifiedOrientation rewrite that activity's ActivityInfo in place. Reflection failures are
 * logged and swallowed, so where those members are missing nothing changes.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 在 8.0/8.1 上，将半透明或浮动的 activity 的屏幕方向改为未指定
 */
public final class ActivityOrientationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-3880871279210922665L);
    }

    private static void setUnspecifiedOrientation(Activity activity) {
        // When a hot patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped; the other methods use the same guard.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 1132583)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 1132583);
            return;
        }

        try {
            // Edits this activity's own hidden mActivityInfo; a missing field or a null value
            // throws inside the try and is only logged.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
        }
    }

    public static void fixOrientationBug(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 5619625)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 5619625);
            return;
        }
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)
                && activity != null && isTranslucentOrFloatingActivity(activity)) {
            setUnspecifiedOrientation(activity);
        }
    }

    private static boolean isTranslucentOrFloatingActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 16160687)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 16160687);
        }

        boolean translucentOrFloatingBoolean = false;
        TypedArray typedArray = null;
        try {
            // Reads the internal Window attribute set from the activity theme and passes it to the
            // hidden static ActivityInfo.isTranslucentOrFloating; any failure leaves the result
            // false.
            Class<?> rStyleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = rStyleableClass.getDeclaredField("Window");
            windowField.setAccessible(true);

            typedArray = activity.obtainStyledAttributes((int[]) windowField.get(null));
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getDeclaredMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            translucentOrFloatingBoolean = (boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
        } finally {
            // Recycled whether or not the hidden call succeeded.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        return translucentOrFloatingBoolean;
    }

}
