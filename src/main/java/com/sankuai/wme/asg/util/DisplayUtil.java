/*
 * Converts dp sizes to pixels using the current resource density, and reads the full physical
 * screen size in pixels. All three methods are static and independent. Each first offers the call
 * to PatchProxy and runs its own body only when no patch claims it.
 */
package com.sankuai.wme.asg.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理px dp单位转换
 */
public class DisplayUtil {

    /**
     * Passed to every PatchProxy check below; when isSupport accepts a call, accessDispatch
     * supplies the result instead of the local code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b39627e4eb65bdc041975a38b9899fca");
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dpValue)}, null,
                changeQuickRedirect, 15018452)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(dpValue)}, null,
                changeQuickRedirect, 15018452);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive input to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. The cast truncates toward zero, so -10
        // dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11866294)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
                11866294);
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills metric with the whole display size, system decoration areas
        // included, rather than the area left to the app; getScreenHeight reads the same metrics
        // the same way.
        wm.getDefaultDisplay().getRealMetrics(metric);
        return metric.widthPixels;
    }


    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11778844)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
                11778844);
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metric);
        return metric.heightPixels;
    }
}
