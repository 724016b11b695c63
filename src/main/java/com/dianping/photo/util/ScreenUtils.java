/*
 * Reads the default display's size in pixels and converts density-independent values to pixels.
 * Each method first lets a registered Robust patch handle the call and return its result.
 */
package com.dianping.photo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0f13c687290a316aaebdb0510da54d99");
    }

    public static int getScreenWidth(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch's result comes back as an Object, hence the Integer cast and unboxing.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "58d656de244362988a5ada354ce3bdcc", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "58d656de244362988a5ada354ce3bdcc")).intValue();
        }
        // "window" is the Context.WINDOW_SERVICE name. getMetrics fills dm in place. widthPixels
        // follows the current orientation, so width and height swap on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5ad2fcc5294cdc7b3a464e36efa0d8cd", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5ad2fcc5294cdc7b3a464e36efa0d8cd")).intValue();
        }
        // Same lookup as getScreenWidth, reading heightPixels instead.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static float dip2px(Context context, float dipValue) {
        Object[] objArr = {context, Float.valueOf(dipValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "333c2be7778356e5889e3205c7be3361", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "333c2be7778356e5889e3205c7be3361")).floatValue();
        }
        // density is the scale relative to 160 dpi, so 160 dpi gives 1.0 and 480 dpi gives 3.0.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole pixel.
        // For example, 10.3 dip at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21. The cast
        // truncates toward zero, so -1 dip at 2.0 gives -1.5, which becomes -1. The int is widened
        // back to float, so the result is always whole.
        return (int) ((dipValue * scale) + 0.5f);
    }
}
