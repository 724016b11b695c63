/*
 * Screen helpers: a cached screen width in pixels and a density-based conversion with an optional
 * 0.83 scale.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕相关的工具
 */
public class ScreenUtils13 {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-4411048316592286503L);
  }

  /**
   * Zero until the first successful measurement; after that every call returns this value,
   * whatever context it gets.
   */
  public static int screenWidth;

  /**
   * 获取屏幕宽度
   */
  public static int getScreenWidth(Context ctx) {
    if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, 3559374)) {
      return (int) PatchProxy
          .accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, 3559374);
    }
    // A null context returns 0 without touching the cache.
    if (ctx == null) {
      return 0;
    }

    if (screenWidth > 0) {
      return screenWidth;
    }

    DisplayMetrics displayMetrics = new DisplayMetrics();
    Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    // Without a display the cache stays 0, so the next call measures again.
    if (display != null) {
      display.getMetrics(displayMetrics);
      screenWidth = displayMetrics.widthPixels;
    }

    return screenWidth;
  }


  /**
   * 按屏幕密度把像素值换算为dp
   */
  public static int dpToPx(Context context, float dp) {
    if (PatchProxy.isSupport(new Object[]{context, dp}, null, changeQuickRedirect, 13311454)) {
      return (int) PatchProxy
          .accessDispatch(new Object[]{context, dp}, null, changeQuickRedirect, 13311454);
    }
    // Same as dpToPxWithScale with the 0.83 scale off.
    return dpToPxWithScale(context, dp, false);
  }
  /**
   * 按屏幕密度把像素值换算为dp，isslot为true时密度再乘以0.83
   */
  public static int dpToPxWithScale(Context context, float dp, boolean isslot) {
    if (PatchProxy
        .isSupport(new Object[]{context, Float.valueOf(dp), Byte.valueOf(isslot ? (byte) 1 : 0)},
            (Object) null, changeQuickRedirect, 4172057)) {
      return (int) PatchProxy.accessDispatch(
          new Object[]{context, Float.valueOf(dp), Byte.valueOf(isslot ? (byte) 1 : 0)},
          (Object) null, changeQuickRedirect, 4172057);
    } else if (context == null) {
      return (int) dp;
    } else {
      float density = context.getResources().getDisplayMetrics().density;
      // Divides the value by the density (times 0.83 when isslot is true) and rounds half away
      // from zero. For example, 30 at density 3 gives 30/3 + 0.5 = 10.5, truncated to 10; with
      // isslot, 30/2.49 + 0.5 ≈ 12.55 gives 12; -31 gives -10.33 - 0.5 = -10.83, truncated to -10.
      return (int) (dp / (density * (isslot ? 0.83F : 1.0F)) + (dp > 0.0F ? 0.5F : -0.5F));
    }
  }

}
