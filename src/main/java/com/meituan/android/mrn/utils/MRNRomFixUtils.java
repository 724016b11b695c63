/*
 * Works around orientation handling on API 26 for activities whose theme makes the window
 * translucent or floating. fixActivityCreate and allowChangeOrientation both gate on that exact
 * API level and then ask isTranslucentOrFloating, which reads the platform's internal window
 * attributes by reflection. fixActivityCreate then resets the activity's stored screenOrientation
 * to unspecified by reflection, while allowChangeOrientation refuses orientation changes for such
 * windows.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MRNRomFixUtils {

    static {
        Paladin.c(6797800384889878102L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fixActivityCreate(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 4042443)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 4042443);
            return;
        }
        // 透明主题的手机设置了screenOrientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Reached only on API 26 itself; every other release, including 27, skips the
            // workaround entirely.
            if (isTranslucentOrFloating(activity)) {
                fixOrientationUnspecified(activity);
            }
        }
    }

    /**
     * 使用反射，强行把 "mActivityInfo.screenOrientation" 恢复成 SCREEN_ORIENTATION_UNSPECIFIED。
     */
    private static boolean fixOrientationUnspecified(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 8446106)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 8446106);
        }
        try {
            // 获取 `mActivityInfo` 属性
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activity);

            // 设置 `screenOrientation` 属性的值
            int unspecified = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.screenOrientation = unspecified;

            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, such as the field being absent, is logged and reported as
            // false.
            return false;
        }
    }

    /**
     * 使用反射获取窗口是否透明
     */
    private static boolean isTranslucentOrFloating(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 12490668)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 12490668);
        }
        boolean result = false;
        try {
            // Loads the int array of window attribute ids from the platform's internal R.styleable
            // class, which is not part of the public SDK.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                // The method is static, so it is invoked with a null receiver; its boolean answer
                // becomes the result.
                result = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is returned even when the method lookup or
                // call throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays false on any failure, so an unavailable internal API makes callers treat the
        // window as opaque.
        return result;
    }

    public static boolean allowChangeOrientation(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 13338697)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 13338697);
        }
        // Outside API 26 orientation changes are always allowed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return true;
        }
        return !isTranslucentOrFloating(activity);
    }
}
