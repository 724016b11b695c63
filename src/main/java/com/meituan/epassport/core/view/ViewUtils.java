/*
 * Static view helpers for the epassport screens: converting dp to pixels, decoding a downsampled
 * drawable, finding the hosting FragmentActivity, applying theme backgrounds from
 * ThemeConfig.INSTANCE, and making the status bar translucent. Also included are null-tolerant
 * text reads, a phone-number check on an EditText, and a one-shot insets listener that pads a view
 * below the status bar and toggles a tint manager. Every method first asks PatchProxy.isSupport
 * with its own changeQuickRedirect; when that holds, the dispatched result is returned and the
 * local body is skipped. The helpers share no state beyond those redirect fields.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.EPassportLogger;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ViewUtils {
  /**
   * Passed to every PatchProxy check in the outer class; while it yields no support, each method
   * runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("c8adc5a85b6ef8993bff92c9b2afdda3");
  }

  /**
   * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by screen density and rounded to
   * the nearest int, e.g. 16 at density 2.0 gives 32, and 1.25 at density 1.5 gives 1.875, rounded
   * to 2.
   */
  public static int dpToPx(Context context, float f) {
    Object[] objArr = {context, new Float(f)};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
            "812d1eb1301161b5e0364cc34bad3dfc", 4611686018427387904L)
        ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
                "812d1eb1301161b5e0364cc34bad3dfc"))
            .intValue()
        : Math.round(
            TypedValue.applyDimension(
                1, f, context.getResources().getDisplayMetrics()));
  }

  /**
   * The int i is the largest allowed edge in pixels and i2 the drawable id; -1 as the id means no
   * image and yields null.
   */
  public static Bitmap decodeSampledResource(
      @NonNull Context context, int i, @DrawableRes int i2) {
    Object[] objArr = {context, new Integer(i), new Integer(i2)};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "cb3dc4fd726ac84048a70703aaf51519", 4611686018427387904L)) {
      return (Bitmap)
          PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
              "cb3dc4fd726ac84048a70703aaf51519");
    }
    if (i2 == -1) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    // First pass reads only the outWidth and outHeight into options, so the size can be chosen
    // before any pixels are allocated.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), i2, options);
    int max = Math.max(options.outWidth, options.outHeight);
    // Integer division sets the sample step from the longer edge, e.g. a 1000x600 image with i =
    // 300 gives 1000 / 300 = 3; an image no larger than i keeps step 1 and decodes at full size.
    options.inSampleSize = max > i ? max / i : 1;
    // Must be reset before the second decode, or it would again return only bounds and no bitmap.
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(context.getResources(), i2, options);
  }

  /**
   * Walks the ContextWrapper chain from the view's context because a view's context may wrap the
   * activity rather than be it.
   */
  public static FragmentActivity getFragmentActivity(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "3ea965ae914283323bf9a724c4e81cc9", 4611686018427387904L)) {
      return (FragmentActivity)
          PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
              "3ea965ae914283323bf9a724c4e81cc9");
    }
    Context context = view.getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof FragmentActivity) {
        return (FragmentActivity) context;
      }
      // Unwraps one layer per pass; when a non-wrapper context is reached without finding a
      // FragmentActivity, the loop ends and null is returned.
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  public static void applyThemeBackground(ViewGroup viewGroup) {
    Object[] objArr = {viewGroup};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "10f2b4bf158a0429488c5685fb59d848", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
          "10f2b4bf158a0429488c5685fb59d848");
      return;
    }
    int k = ThemeConfig.INSTANCE.getBackgroundColorRes();
    // A theme colour of -1 means none is configured, and the view keeps its current background.
    if (k != -1) {
      viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), k));
    }
  }

  public static void setThemeBackgroundResource(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "a6523e69274015551a4e7bd5a11aca17", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
          "a6523e69274015551a4e7bd5a11aca17");
    } else {
      // Unlike applyThemeBackground, no -1 check is made here; the theme's resource id is applied
      // as given.
      view.setBackgroundResource(ThemeConfig.INSTANCE.getBackgroundRes());
    }
  }

  public static void setTranslucentStatus(@NonNull FragmentActivity fragmentActivity) {
    Object[] objArr = {fragmentActivity};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "388fef590ee6ea75f7f0d3e658168477", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
          "388fef590ee6ea75f7f0d3e658168477");
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window window = fragmentActivity.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // FLAG_TRANSLUCENT_STATUS
      attributes.flags |= 67108864;
      window.setAttributes(attributes);
    }
  }

  public static boolean isTextValid(EditText editText) {
    Object[] objArr = {editText};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "bb8177724a9133ad2da222c0e327cc02", 4611686018427387904L)) {
      return ((Boolean)
              PatchProxy.accessDispatch(
                  objArr, null, changeQuickRedirect, true,
                  "bb8177724a9133ad2da222c0e327cc02"))
          .booleanValue();
    }
    // Null, empty and phone-invalid text all return false; getText() is read twice, once for the
    // emptiness test and once for PhoneUtils.isPhoneValid.
    return editText != null
        && !TextUtils.isEmpty(editText.getText().toString())
        && PhoneUtils.isPhoneValid(editText.getText().toString());
  }

  public static void setBackgroundCompat(View view, Drawable drawable) {
    Object[] objArr = {view, drawable};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
        "8896ba1ae7f29234f72ff8068a6b2607", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
          "8896ba1ae7f29234f72ff8068a6b2607");
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(drawable);
    } else {
      view.setBackgroundDrawable(drawable);
    }
  }

  public static String getTextString(TextView textView) {
    Object[] objArr = {textView};
    ChangeQuickRedirect changeQuickRedirect = ViewUtils.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true,
            "560d6e07a0ec04a7b370c355ae5bcf15", 4611686018427387904L)
        ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true,
            "560d6e07a0ec04a7b370c355ae5bcf15")
        : textView != null ? textView.getText().toString() : "";
  }

  /**
   * Meant to be set on a view with ViewCompat; it reacts to the first insets it receives and then
   * removes itself.
   */
  public static class WindowInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Redirect checked by this nested class's constructor and callback, separate from the outer
     * class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly, so this listener alone does not keep the tint manager reachable; callers must
     * expect get() to return null later.
     */
    public WeakReference<com.readystatesoftware.systembartint.SystemBarTintManager> managerWeakReference;

    public WindowInsetsListener(com.readystatesoftware.systembartint.SystemBarTintManager manager) {
      Object[] objArr = {manager};
      ChangeQuickRedirect changeQuickRedirect = WindowInsetsListener.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
          "fa437321663ded61024385dd814e7d1c", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
            "fa437321663ded61024385dd814e7d1c");
      } else {
        this.managerWeakReference = new WeakReference<>(manager);
      }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
      Object[] objArr = {view, windowInsetsCompat};
      ChangeQuickRedirect changeQuickRedirect = WindowInsetsListener.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
          "46c1af231d52b2f185f93439e7a52b14", 4611686018427387904L)) {
        return (WindowInsetsCompat)
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
                "46c1af231d52b2f185f93439e7a52b14");
      }
      // Replaces only the top padding with the status-bar inset, e.g. an inset of 72 gives top
      // padding 72 while left, right and bottom stay; a zero inset leaves padding unchanged.
      if (windowInsetsCompat.getSystemWindowInsetTop() != 0 && view != null) {
        view.setPadding(
            view.getPaddingLeft(),
            windowInsetsCompat.getSystemWindowInsetTop(),
            view.getPaddingRight(),
            view.getPaddingBottom());
      }
      // Tint is switched on only when there is a top inset; with inset 0 it is switched off, and a
      // collected manager is only logged.
      if (this.managerWeakReference.get() != null) {
        this.managerWeakReference
            .get()
            .setStatusBarTintEnabled(windowInsetsCompat.getSystemWindowInsetTop() != 0);
      } else {
        EPassportLogger.warn("window", "mManagerWeakReference is null");
      }
      // Clearing the listener makes this a one-time adjustment, so later inset passes do not
      // reapply the padding.
      ViewCompat.setOnApplyWindowInsetsListener(view, null);
      return windowInsetsCompat;
    }
  }
}
