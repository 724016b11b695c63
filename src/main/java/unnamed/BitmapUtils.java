package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Bitmap helpers for the photo capture: centre crops and the lookup image of a colour filter.
 */
public class BitmapUtils {

    /** Cuts the centred width x height part out of the bitmap. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        return BitmapUtils3.cropCenter(bitmap, width, height);
    }

    /**
     * Loads the filter's lookup image, from a file when filterName is a path and otherwise from
     * the assets; mirrored flips it left to right, as the photo it is applied to. Null when absent.
     */
    public static Bitmap loadFilterBitmap(Context context, String filterName, boolean mirrored) {
        if (TextUtils.isEmpty(filterName)) {
            return null;
        }
        Bitmap bitmap = null;
        File file = new File(filterName);
        if (file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } else if (context != null) {
            try (InputStream in = context.getAssets().open(filterName)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger9.log("BitmapUtils", "loadFilterBitmap: " + ThrowableUtils.getStackTraceString(e));
            }
        }
        if (bitmap == null || !mirrored) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
