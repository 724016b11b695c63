/*
 * Converts between dp and pixels and reads the screen width and height, all from the
 * DisplayMetrics that getDisplayMetrics takes from the context's resources. Each method first asks
 * PatchProxy whether a patch is registered under its own numeric id. If one is, the method casts
 * the dispatched Object back to its return type and returns it instead of running its body.
 */
package com.meituan.android.mrn.component.map.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 该类用于与屏幕密度等相关的操作
 */
public final class DensityUtils {
  /**
   * Shared by every method here and passed to PatchProxy along with that method's constant id.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-7480622785866070991L);
  }

  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dip2px(Context context, float dpValue) {
      // The dpValue is boxed into the argument array so a patch can receive it, and an Integer
      // result is unboxed on return.
      Object[] objArr = {context, new Float(dpValue)};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4750619)) {
          return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4750619)).intValue();
      }
      // Adding 0.5 before the cast truncates rounds positive results to the nearest pixel, e.g.
      // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
      return (int) ((dpValue * getDisplayMetrics(context).density) + 0.5f);
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
      Object[] objArr = {context};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 607304)) {
          return (DisplayMetrics) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 607304);
      }
      // The metrics depend on the given context's resources, and a null context throws a
      // NullPointerException here.
      return context.getResources().getDisplayMetrics();
  }

  public static int getScreenHeight(Context context) {
      Object[] objArr = {context};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6787890)) {
          return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6787890)).intValue();
      }
      return getDisplayMetrics(context).heightPixels;
  }

  /**
   * 获取屏幕的宽度和高度
   */
  public static Pair<Integer, Integer> getScreenSize(Context context) {
      Object[] objArr = {context};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4844608)) {
          return (Pair) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4844608);
      }
      // Reads the metrics once, so the width and height both come from the same object.
      DisplayMetrics displayMetrics = getDisplayMetrics(context);
      return new Pair<>(Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels));
  }

  public static int getScreenWidth(Context context) {
      Object[] objArr = {context};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1596570)) {
          return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1596570)).intValue();
      }
      return getDisplayMetrics(context).widthPixels;
  }

  public static float px2dip(Context context, int pxValue) {
      Object[] objArr = {context, new Integer(pxValue)};
      ChangeQuickRedirect changeQuickRedirect = DensityUtils.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16760011)) {
          return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16760011)).floatValue();
      }
      // Not rounded, e.g. 28px at density 2.75 gives about 10.18.
      return pxValue / getDisplayMetrics(context).density;
  }
}
