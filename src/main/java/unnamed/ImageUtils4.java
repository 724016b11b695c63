/*
 * Static Android image helpers that share no state beyond the patch redirect hook. One turns the
 * EXIF orientation tag of an image file into a rotation in degrees. One picks a power-of-two
 * decode sample size from bounds already measured into BitmapFactory options. One converts
 * density-independent pixels to pixels using the context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.TypedValue;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ImageUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3911665972557232069L);
    }

    /**
     * Returns only 0, 90, 180 or 270. The mirrored orientations, a missing tag (which defaults to
     * normal) and an unreadable file all give 0.
     */
    public static int getExifRotation(String imagePath) {
        Object[] objArr = {imagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6493214)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6493214)).intValue();
        }
        long timer = System.currentTimeMillis();
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            // The IOException is printed and not rethrown, so the rotation stays 0.
            e.printStackTrace();
        }
        timer = System.currentTimeMillis() - timer;
        new StringBuilder()
                .append(timer)
                .append("ms");
        return rotation;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] objArr = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6367575)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6367575)).intValue();
        }
        // outWidth and outHeight must already hold the source size, as after a bounds-only decode.
        // The result stays 1 when the image already fits the request.
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // The factor doubles while either halved side divided by it still reaches the request.
            // For 4000x3000 and a request of 1000x750, the halves are 2000x1500. Factor 1 passes
            // (1500 >= 750), factor 2 passes (750 >= 750), and factor 4 gives 500 and 375, so the
            // result is 4.
            while ((halfHeight / inSampleSize) >= reqHeight
                    || (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, int dp) {
        Object[] objArr = {context, new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13636077)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13636077)).intValue();
        }
        // applyDimension scales dp by the display density and the int cast truncates, so 3 dp at
        // density 1.5 gives 4 (from 4.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics());
    }

}
