/*
 * Loads an image file as a small bitmap and corrects its orientation. loadScaledBitmap reads only
 * the image bounds, picks a sample size from the longer screen side, decodes with retries on
 * out-of-memory, then shrinks the result so its shorter side is at most 150 dp. getExifRotation
 * gives degrees that rotateBitmap can apply to make an upright copy.
 */
package com.dianping.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Toast;

import unnamed.DisplayUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ImageUtils2 {
    /**
     * Checked at the top of each method; when PatchProxy reports a patch for that method, the
     * patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register("ec2754bdf8e3e8e665c845299a21a82d");
    }

    public static Bitmap loadScaledBitmap(Context context, String path) {
        Object[] objArr = {context, path};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "89e18a0e33f5b93447c52e90bd29a702", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "89e18a0e33f5b93447c52e90bd29a702");
        }
        int mWidth = DisplayUtils.getScreenWidth(context);
        int mHeight = DisplayUtils.getScreenHeight(context);
        int THUMBNAIl_HEIGHT = DisplayUtils.dip2px(context, 150.0f);
        // Keeps the longer screen side in mWidth, so portrait and landscape give the same scale.
        if (mWidth <= mHeight) {
            mWidth = mHeight;
        }
        int scale;
        Bitmap pic;
        try {
            BitmapFactory.Options op1 = new BitmapFactory.Options();
            op1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, op1);
            // Despite its name this holds the longer image side; a 4000x3000 file against a
            // 1920-pixel long screen side gives scale 4000 / 1920 + 1 = 3. A zero screen side
            // throws here, which returns null.
            int outHeight = op1.outWidth > op1.outHeight ? op1.outWidth : op1.outHeight;
            scale = (outHeight / mWidth) + 1;
            pic = null;
        } catch (Exception e) {
            return null;
        }
        // Retry with a doubled sample size while decoding runs out of memory
        for (int size = scale; size <= 8 && pic == null; size *= 2) {
            // Starting from scale 3 the loop tries 3 and then 6, and stops because 12 exceeds 8; a
            // scale above 8 skips decoding entirely and reaches the null check below.
            try {
                BitmapFactory.Options pictureOptions = new BitmapFactory.Options();
                pictureOptions.inSampleSize = size;
                pic = BitmapFactory.decodeFile(path, pictureOptions);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Exception e2) {
                return null;
            }
        }
        if (pic == null) {
            Toast.makeText(context, "内存不足或图片不存在", Toast.LENGTH_LONG).show();
            return null;
        }
        try {
            float ratio = ((float) THUMBNAIl_HEIGHT) / ((float) (pic.getWidth() < pic.getHeight() ? pic.getWidth() : pic.getHeight()));
            // Only shrinks: the cast is at least 1 exactly when ratio is at least 1.0, so a
            // shorter side of 300 px against a 450 px limit keeps its size, while 900 px gives
            // ratio 0.5 and halves both sides.
            if (((int) ratio) >= 1) {
                ratio = 1.0f;
            }
            int width = (int) (((float) pic.getWidth()) * ratio);
            int height = (int) (((float) pic.getHeight()) * ratio);
            return Bitmap.createScaledBitmap(pic, width, height, true);
        } catch (Exception e3) {
            return null;
        }
    }

    public static int getExifRotation(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cabc3d77bf0ce94af41351a9fe582b75", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cabc3d77bf0ce94af41351a9fe582b75")).intValue();
        }
        try {
            // Orientation values 3, 6 and 8 map to 180, 90 and 270 degrees; a missing tag reads as
            // 1 and, like every other value or an unreadable file, yields 0.
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Object[] objArr = {bitmap, new Integer(rotation)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3ce346ca71fb8f50bb2526a29ed0f035", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3ce346ca71fb8f50bb2526a29ed0f035");
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            if (rotation == 0) {
                // Returns the same instance rather than a copy, so a caller recycling the input
                // after this call would also recycle the result.
                return bitmap;
            }
            Matrix matrix = new Matrix();
            // Rotates about the centre; createBitmap sizes the output to the transformed bounds,
            // so 90 or 270 swaps width and height.
            matrix.setRotate((float) rotation, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
    }
}
