/*
 * Bitmap helpers. One decodes an image file downsampled against the longer screen side and then
 * shrinks it so its shorter side fits 150dp. One reads the EXIF orientation as degrees, and one
 * rotates a bitmap by a number of degrees. readExifRotation returns 0, 90, 180 or 270, which
 * rotateBitmap accepts directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ImageUtils9 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8507561842069847861L);
    }

    /**
     * 异常捕捉，防止图片过大导致 Crash.
     * 进行图片压缩
     *
     * @return 经过压缩的图片
     */
    public static Bitmap loadScaledBitmap(Context context, String filePath) {
        Object[] objArr = {context, filePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13509796)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13509796);
        }
        int readDeviceHeight = DisplayUtils2.getScreenHeight(context);
        Bitmap bitmap = null;
        int readDeviceWidth = DisplayUtils2.getScreenWidth(context);
        int maxHeight = DisplayUtils2.dp2px(context, 150.0f);
        // The longer screen side, kept in readDeviceWidth, becomes the reference length.
        if (readDeviceHeight > readDeviceWidth) {
            readDeviceWidth = readDeviceHeight;
        }
        int sampleSize;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // This bounds-only pass decodes no pixels. readFileHeight ends up as the longer image
            // side.
            int readFileHeight = options.outWidth;
            if (readFileHeight <= options.outHeight) {
                readFileHeight = options.outHeight;
            }
            // For example, a 4000px image on a 1920px screen gives 4000/1920 + 1 = 3, and an image
            // smaller than the screen gives 1. A zero screen size throws, and the catch returns
            // null.
            sampleSize = (readFileHeight / readDeviceWidth) + 1;
        } catch (Exception unused4) {
            return null;
        }
        // Retry with a doubled sample size while decoding runs out of memory
        for (int i = sampleSize; i <= Math.max(8, sampleSize); i *= 2) {
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = i;
                bitmap = BitmapFactory.decodeFile(filePath, options2);
                if (bitmap != null) {
                    break;
                }
            } catch (OutOfMemoryError unused) {
                // After running out of memory, it hints a collection and retries with the doubled
                // sample size.
                System.gc();
            } catch (Exception unused2) {
                return null;
            }
        }
        if (bitmap == null) {
            Toast.makeText(context, "内存不足或图片不存在", Toast.LENGTH_LONG).show();
            return null;
        }
        try {
            // rate is 150dp in pixels divided by the shorter bitmap side. With 450px and a
            // 1000x2000 bitmap, rate is 0.45 and the result is 450x900. A shorter side of 450px or
            // less gives a rate of 1 or more, which is clamped to 1, so the bitmap is never
            // enlarged.
            float rate = ((float) maxHeight) / ((float) (bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()));
            if (((int) rate) >= 1) {
                rate = 1.0f;
            }
            return Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * rate), (int) (rate * ((float) bitmap.getHeight())), true);
        } catch (Exception unused3) {
            return null;
        }
    }

    public static int readExifRotation(String filePath) {
        Object[] objArr = {filePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4108140)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4108140)).intValue();
        }
        try {
            // When the tag is absent the default is 1, the normal orientation. The value 3 maps to
            // 180, 6 to 90 and 8 to 270, and every other value, including the mirrored ones, gives
            // 0.
            int ori = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            int degree = 0;
            if (ori != 3) {
                if (ori != 6) {
                    if (ori == 8) {
                        degree = 270;
                    }
                } else {
                    degree = 90;
                }
            } else {
                degree = 180;
            }
            return degree;
        } catch (IOException e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Object[] objArr = {bitmap, Integer.valueOf(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8898144)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8898144);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A zero angle returns the input itself, not a copy. Other angles return a new bitmap and
        // leave the input as it is.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        // The rotation is about the centre, and createBitmap sizes the result to the rotated
        // bounds, so 100x200 turned by 90 becomes 200x100.
        m.setRotate((float) degrees, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }
}
