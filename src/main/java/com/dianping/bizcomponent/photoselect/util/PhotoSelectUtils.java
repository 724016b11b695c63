/*
 * Static helpers for a photo picker: a runtime permission check, dp-to-pixel conversion, grid
 * sizing, a checked/unchecked rounded background, bitmap subsampling and Base64 image decoding.
 * getItemWidth gets its column count from getColumnCount. createCheckableDrawable builds its two
 * states with the private rounded and stroked builders, which size corners and stroke through
 * dpToPx. Every method first hands its boxed arguments to PatchProxy through the shared static
 * changeQuickRedirect, and returns the dispatched result instead of running its own body when
 * isSupport returns true.
 */
package com.dianping.bizcomponent.photoselect.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PhotoSelectUtils {
    /**
     * Starts null and is shared by every method here, each passing it to PatchProxy.isSupport and
     * accessDispatch together with its own argument array and method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6a27ba000bf94c25810a995af6920368");
    }

    public static boolean hasPermission(Context context, String permission) {
        Object[] objArr = {context, permission};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        // When isSupport returns true, the dispatched result replaces this body; the same guard
        // opens every method below, each with its own key.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ebb71b362a021f39c2bf7f886d038861", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ebb71b362a021f39c2bf7f886d038861");
        }
        // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, for a granted
        // permission, so any other result gives false.
        return ActivityCompat.checkSelfPermission(context, permission) == 0;
    }

    public static int dpToPx(int dpValue) {
        Object[] objArr = {new Integer(dpValue)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8272f64a84857a4feb743a2b0e73c7a5", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8272f64a84857a4feb743a2b0e73c7a5");
        }
        // Reads the system resources rather than a Context's, so the density is that of the
        // default display; if the metrics are null, a density of 3 is assumed.
        DisplayMetrics d = Resources.getSystem().getDisplayMetrics();
        if (d != null) {
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 12 dp at
            // density 2.75 gives 33.0 + 0.5 = 33.5, cast to 33.
            return (int) ((dpValue * d.density) + 0.5F);
        } else {
            return (int) ((dpValue * 3) + 0.5F);
        }
    }

    public static int getItemWidth(Activity activity){
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cca50462696857d66d961f931c187ffe", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cca50462696857d66d961f931c187ffe");
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // 先算出列数
        int i = getColumnCount(activity);
        // Fits i columns with i + 1 gaps of 15 dp; the gap is rounded to pixels once and then
        // multiplied, and the rest is split evenly. Example: width 1080 px at density 2.75 gives a
        // 41 px gap, and with 3 columns (1080 - 41 * 4) / 3 = 916 / 3 = 305 px.
        return (width - (int) (15 * activity.getResources().getDisplayMetrics().density + 0.5f) * (i + 1)) / i;
    }
    public static int getColumnCount(Activity activity){
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "573e66e6d988fa27a3a62a7136a3bf84", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "573e66e6d988fa27a3a62a7136a3bf84");
        }
        // widthPixels / densityDpi is the screen width in whole inches, giving one column per
        // inch: 1080 px at 440 dpi gives 2, which is raised to the minimum of 3, while 1600 px at
        // 240 dpi gives 6.
        int columnCount = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().densityDpi;
        if (columnCount < 3) {
            columnCount = 3;
        }
        return columnCount;
    }

    public static Drawable createCheckableDrawable(@ColorInt int checkedColor, @ColorInt int uncheckedColor, @ColorInt int solidColor) {
        Object[] objArr = {new Integer(checkedColor), new Integer(uncheckedColor), new Integer(solidColor)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "22eea503c615fce08adac7342aad3436", 4611686018427387904L)) {
            return (Drawable)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "22eea503c615fce08adac7342aad3436");
        }
        // The unchecked look is a 2 dp border in checkedColor over an uncheckedColor fill, and the
        // checked look is a plain solidColor fill; both have a 12 dp corner radius.
        Drawable uncheckedDrawable = createStrokedDrawable(checkedColor, uncheckedColor);

        Drawable checkedDrawable = createRoundedDrawable(solidColor);

        StateListDrawable result = new StateListDrawable();
        // A negated attribute means the state must be absent, so this entry matches only unchecked
        // views; StateListDrawable uses the first entry that matches, in insertion order.
        result.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        result.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        return result;
    }

    private static Drawable createRoundedDrawable(@ColorInt int solidColor) {
        Object[] objArr = {new Integer(solidColor)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5fe2d3e08694319204510e82c978f945", 4611686018427387904L)) {
            return (Drawable)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5fe2d3e08694319204510e82c978f945");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(12));
        drawable.setColor(solidColor);
        return drawable;
    }

    private static Drawable createStrokedDrawable(@ColorInt int checkedColor, @ColorInt int uncheckedColor) {
        Object[] objArr = {new Integer(checkedColor), new Integer(uncheckedColor)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4bcf37b690a686e74a27d780401630d9", 4611686018427387904L)) {
            return (Drawable)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4bcf37b690a686e74a27d780401630d9");
        }
        GradientDrawable drawable = new GradientDrawable();
        // setStroke and setCornerRadius take pixels, so both sizes go through dpToPx to stay 2 dp
        // and 12 dp at any density.
        drawable.setStroke(dpToPx(2), checkedColor);
        drawable.setColor(uncheckedColor);
        drawable.setCornerRadius(dpToPx(12));
        return drawable;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] objArr = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4134bb5eab4a832c7210923e57796fc0", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4134bb5eab4a832c7210923e57796fc0");
        }
        // Raw height and width of image
        final int height = options.outHeight;
        // outHeight and outWidth must already hold the image size, as after a decode with
        // inJustDecodeBounds set; if both are 0 and the request is not negative, the result is 1.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that is no larger than the request on either axis is not subsampled, and 1 is
        // returned.
        if (height > reqHeight || width > reqWidth) {

            // Keep doubling until both sampled dimensions fall below the requested size
            while ((height / inSampleSize) >= reqHeight
                    || (width / inSampleSize) >= reqWidth) {
                // Because the loop tests >=, a side exactly equal to its target still doubles: a
                // 4000 x 3000 image with a 500 x 500 request goes 1, 2, 4, 8 (4000 / 8 = 500 keeps
                // going) and stops at 16, giving 250 x 187.
                inSampleSize *= 2;
            }
        }

        // Starting at 1 and only doubling, the result is a power of two, the form
        // BitmapFactory.Options.inSampleSize uses.
        return inSampleSize;
    }
    /**
     * 解码 base64格式的字符串为图片
     */
    public static Bitmap decodeBase64Image(String base64String) {
        Object[] objArr = {base64String};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "309a5ea07a20748ab5de746b1ac67781", 4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "309a5ea07a20748ab5de746b1ac67781");
        }
        // Base64.decode throws IllegalArgumentException on malformed input; DEFAULT accepts line
        // breaks and padding in the text.
        byte[] decodeByte = Base64.decode(base64String, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format it can decode, so
        // callers must handle a null Bitmap.
        return BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
    }
}
