/*
 * Screen and view measurement helpers: conversions between dp, sp and pixels from the context's
 * display metrics, view and screen sizes, and detection of an on-screen navigation bar.
 * hasNavigationBar combines a system boolean resource with a system property read through
 * getMainKeysProperty. Each method with a numeric id checks PatchProxy first and returns the
 * patched result when one is supported.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

/**
 * 屏幕工具类
 */
public class ScreenUtils12 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8281849457982020369L);
    }

    public static int dpToPx(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Multiplying by density, adding 0.5 and truncating rounds to the nearest pixel for
        // non-negative input; at density 2.75, 10dp gives 27.5 + 0.5 = 28.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16358309) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16358309)).intValue() : (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /** Same as {@link #dpToPx(Context, float)}. */
    public static int dp2px(Context context, float dp) {
        // Delegating means a patch on dpToPx also changes this method.
        return dpToPx(context, dp);
    }

    public static int pxToSp(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Uses scaledDensity, which includes the user's font scale; at 3.0, 44px gives 14.67 +
        // 0.5, truncated to 15.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5342245) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5342245)).intValue() : (int) ((f / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int spToPx(Context context, float f) {
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6261167) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6261167)).intValue() : (int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int getViewHeight(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9166119)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9166119)).intValue();
        }
        // The height spec is AT_MOST with the largest size a MeasureSpec can hold, so the view
        // reports the full height it wants rather than one limited by a parent.
        view.measure(-1, View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE));
        return view.getMeasuredHeight();
    }

    public static int getScreenWidth(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10806422)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10806422)).intValue();
        }
        // A null activity yields 0 instead of throwing.
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8954214)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8954214)).booleanValue();
        }
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the system resource exists, the qemu.hw.mainkeys property overrides it: "1" forces
        // false and "0" forces true, while any other value, including null, falls back to the
        // resource.
        if (identifier != 0) {
            boolean z = resources.getBoolean(identifier);
            String mainKeysProperty = getMainKeysProperty();
            if ("1".equals(mainKeysProperty)) {
                return false;
            }
            return "0".equals(mainKeysProperty) ? true : z;
        }
        // Without the resource, a bar is assumed whenever the device reports no permanent menu
        // key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getStatusBarHeight(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12792294)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12792294)).intValue();
        }
        if (activity != null) {
            Rect rect = new Rect();
            // The top edge of the visible display frame is taken as the status bar height, so the
            // result depends on the window's current layout; a null activity gives 0.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.top;
        }
        return 0;
    }

    private static String getMainKeysProperty() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6036566)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6036566);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection; any Throwable,
            // such as a missing class or method, returns null, which hasNavigationBar treats like
            // an unknown value.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            return (String) declaredMethod.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable unused) {
            return null;
        }
    }
}
