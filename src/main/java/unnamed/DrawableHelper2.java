/*
 * Static helpers for UI code: they build rounded, checkable background drawables, check a
 * permission, size a photo grid from screen metrics, convert dp to pixels and decode bitmaps.
 * createCheckableBackground combines the two private drawable builders, which size their corners
 * and border through dpToPx, and getItemWidth takes its column count from getSpanCount. Each
 * method first asks PatchProxy whether a redirect is installed for its numeric id, and if so
 * returns the dispatched result instead of running its body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DrawableHelper2 {

    /**
     * Redirect slot that every method passes to PatchProxy along with its own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the checked-state background: a rectangle filled with color, with 12 dp corners
     * converted through dpToPx.
     */
    private static Drawable createSolidDrawable(@ColorInt int color) {
        Object[] objArr = {Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6009821)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6009821);
        }
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius((float) dpToPx(12));
        normal.setColor(color);
        return normal;
    }

    public static boolean hasPermission(Context context, String permission) {
        Object[] objArr = {context, permission};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2689124) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2689124)).booleanValue() : android.support.v4.content.c.a(context, permission) == 0;
    }

    /**
     * The unchecked state shows the bordered drawable and the checked state shows the solid one
     * filled with solid.
     */
    public static Drawable createCheckableBackground(@ColorInt int selected, @ColorInt int normalStrokeColor, @ColorInt int solid) {
        Object[] objArr = {Integer.valueOf(selected), Integer.valueOf(normalStrokeColor), Integer.valueOf(solid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11023458)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11023458);
        }
        Drawable normal = createStrokeDrawable(selected, normalStrokeColor);
        Drawable pre = createSolidDrawable(solid);
        StateListDrawable selector = new StateListDrawable();
        // -state_checked / state_checked
        selector.addState(new int[]{-16842912}, normal);
        // StateListDrawable uses the first entry whose state set matches, and these two entries
        // exclude each other, so each check state maps to exactly one drawable.
        selector.addState(new int[]{16842912}, pre);
        return selector;
    }

    public static int getSpanCount(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16029772)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16029772)).intValue();
        }
        int layoutWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int dpPhoto = activity.getResources().getDisplayMetrics().densityDpi;
        // Integer division gives the screen width in whole inches, which becomes the column count.
        // For example, 1080 px at 420 dpi gives 2, which the check below raises to the minimum of
        // 3, while 1440 px at 320 dpi gives 4.
        int spanCount = layoutWidth / dpPhoto;
        if (spanCount < 3) {
            return 3;
        }
        return spanCount;
    }

    public static int getItemWidth(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10564379)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10564379)).intValue();
        }
        int layoutWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int spanCount = getSpanCount(activity);
        // Gutter of 15 dp, rounded to the nearest pixel, with one gutter on each side of every
        // column, hence spanCount + 1 gutters. For example, 1080 px at density 2.625 with 3
        // columns gives space 39 and an item width of (1080 - 156) / 3 = 308.
        int space = (int) ((activity.getResources().getDisplayMetrics().density * 15.0f) + 0.5f);
        return (layoutWidth - ((spanCount + 1) * space)) / spanCount;
    }

    public static int dpToPx(int dp) {
        Object[] objArr = {Integer.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6883020)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6883020)).intValue();
        }
        // Uses the system-wide metrics, so no Context is needed. Adding 0.5 before truncating
        // rounds non-negative values to the nearest pixel: 3 dp at density 2.625 is 7.875 + 0.5,
        // which truncates to 8.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (metrics != null) {
            return (int) ((((float) dp) * metrics.density) + 0.5f);
        }
        // Without metrics, a density of 3 is assumed.
        return (int) (dp * 3 + 0.5f);
    }

    /**
     * Builds the unchecked-state background: a 2 dp border in selected, filled with
     * normalStrokeColor, with 12 dp corners.
     */
    private static Drawable createStrokeDrawable(@ColorInt int selected, @ColorInt int normalStrokeColor) {
        Object[] objArr = {Integer.valueOf(selected), Integer.valueOf(normalStrokeColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 125152)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 125152);
        }
        GradientDrawable normal = new GradientDrawable();
        normal.setStroke(dpToPx(2), selected);
        normal.setColor(normalStrokeColor);
        normal.setCornerRadius((float) dpToPx(12));
        return normal;
    }

    public static Bitmap decodeBase64Bitmap(String base64String) {
        Object[] objArr = {base64String};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8733738)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8733738);
        }
        // Flag 0 is Base64.DEFAULT. Malformed text makes Base64.decode throw
        // IllegalArgumentException, and bytes that are not a decodable image make decodeByteArray
        // return null.
        byte[] decode = Base64.decode(base64String, 0);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        Object[] objArr = {options, Integer.valueOf(maxWidth), Integer.valueOf(maxHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3351593)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3351593)).intValue();
        }
        // Relies on outHeight and outWidth already being filled in options, typically by an
        // earlier decode with inJustDecodeBounds set.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            // Doubles the factor until both scaled sides are strictly below their limits, so the
            // result is a power of two. For example, 4000x3000 with limits of 1000x1000 tries 2
            // and then 4, where a width of exactly 1000 still fails, and ends at 8, giving
            // 500x375. An image within both limits, even one equal to them, keeps 1, because the
            // outer test uses > while the loop uses >=.
            while (height / inSampleSize >= maxHeight || width / inSampleSize >= maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static {
        com.meituan.android.paladin.a.c(-1500504227138810035L);
    }
}
