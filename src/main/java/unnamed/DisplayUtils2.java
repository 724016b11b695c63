/*
 * Screen and view helpers: screen width and height cached from the default display, view
 * measuring, visibility, hit testing, and dp/px/sp conversion. Each method first offers the call
 * to PatchProxy and returns the dispatched result when a redirect is supported; otherwise it
 * computes the value itself. Screen sizes are kept in static fields after the first non-zero read,
 * so later calls return the cached value whatever context is passed.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplayUtils2 {

    static {
        com.meituan.android.paladin.a.c(5671598343103802343L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean initialized = false;

    /**
     * Cached pixel height; 0 means not read yet.
     */
    public static int screenHeight;

    public static int getScreenHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2809220)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2809220)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            // Returns the first non-zero reading from then on without consulting the context
            // again.
            if (screenHeight > 0) {
                return screenHeight;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            // With no default display the field stays 0, so 0 is returned and the next call reads
            // again.
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics);
                screenHeight = displayMetrics.heightPixels;
            }
            return screenHeight;
        }
    }

    public static int screenWidth;

    public static int getScreenWidth(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1342631)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1342631)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            // Cached separately from the height, with the same rule: the first non-zero reading is
            // kept.
            if (screenWidth > 0) {
                return screenWidth;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
            return screenWidth;
        }
    }

    /**
     * A null view gives 0.
     */
    public static int measureViewWidth(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 749537)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 749537)).intValue();
        } else if (view == null) {
            return 0;
        } else {
            // UNSPECIFIED mode means this returns the width the view wants with no parent
            // limit, not its laid-out width.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        }
    }

    /**
     * Passing true uses GONE, which also frees the view's layout space; false uses INVISIBLE,
     * which keeps the space. A null view is ignored.
     */
    public static void setViewHidden(View view, boolean z) {
        Object[] objArr = {view, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3583131)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3583131);
            return;
        }
        if (view != null) {
            if (z) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Compares against the view's on-screen rectangle with strict bounds, so a point exactly on an
     * edge counts as outside. For example, a view at x 100 with width 50 accepts x only strictly
     * between 100 and 150.
     */
    public static boolean isPointInView(float f, float f2, View view) {
        Object[] objArr = {Float.valueOf(f), Float.valueOf(f2), view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14005478)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14005478)).booleanValue();
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        if (f <= ((float) i) || f >= ((float) (view.getWidth() + i)) || f2 <= ((float) i2) || f2 >= ((float) (view.getHeight() + i2))) {
            return false;
        }
        return true;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */

    public static int dp2px(Context context, float f) {
        Object[] objArr = {context, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11478174)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11478174)).intValue();
        } else if (context == null) {
            // With no context the value is returned unscaled and truncated toward zero.
            return (int) f;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at
                // density 2.75 gives 27.5 + 0.5 = 28 px.
                return (int) ((f * displayMetrics.density) + 0.5f);
            }
            // Falls back to a density of 3 when no metrics are available.
            return (int) ((f * 3.0f) + 0.5f);
        }
    }

    /**
     * 根据手机的分辨率 px(像素) 转成为 dp 的单位
     */

    public static int px2dp(Context context, float f) {
        Object[] objArr = {context, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5733851)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5733851)).intValue();
        } else if (context == null) {
            return (int) f;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                // Same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5
                // gives 10 dp.
                return (int) ((f / displayMetrics.density) + 0.5f);
            }
            return (int) ((f / 3.0f) + 0.5f);
        }
    }

    public static float sp2px(Context context, float f) {
        Object[] objArr = {context, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5040353)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5040353)).floatValue();
        } else if (context == null) {
            return f;
        } else {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the value scales by scaledDensity, which
            // follows the user's font size setting; the float is returned without rounding.
            return TypedValue.applyDimension(2, f, context.getResources().getDisplayMetrics());
        }
    }
}
