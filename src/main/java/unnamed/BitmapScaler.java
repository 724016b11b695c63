package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对 Bitmap 进行缩放的工具类
 */
public class BitmapScaler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按目标宽高缩放源图
     *
     * @param bitmap    源图
     * @param width     目标图的宽度
     * @param height    目标图的高度
     * @return 经过缩放后，生成的 Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // When a Robust patch is registered for this method, the patch handles the call and the
        // code below is skipped.
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(width), new Integer(height)}, null, changeQuickRedirect, 774271)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(width), new Integer(height)}, null, changeQuickRedirect, 774271);
        }
        // The target bitmap is obtained at width by height with the source's config, so the scaled
        // result keeps the source's pixel format.
        return BitmapUtils5.applyScale(SharedBitmapPool.getInstance().createBitmap(width, height, getBitmapConfig(bitmap)), bitmap, width, height);
    }

    /**
     * Decodes imgFile at width x height. bounds holds the file's size from a bounds-only decode; it
     * is reused for the real decode, sampled down by the largest power of two that stays at or
     * above the asked size, and the result is then scaled to exactly that size. Null when the file
     * can't be decoded or the size is not positive.
     */
    public static Bitmap decodeScaledBitmap(int width, int height, BitmapFactory.Options bounds, File imgFile) {
        if (width <= 0 || height <= 0 || imgFile == null) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bounds);
        if (decoded == null || (decoded.getWidth() == width && decoded.getHeight() == height)) {
            return decoded;
        }
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    /**
     * 获取当前源图的 BitmapConfig
     *
     * @param bitmap    源图
     *
     * @return 源图的 BitmapConfig，为空时为 ARGB_8888
     */
    private static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, changeQuickRedirect, 3167036)) {
            return (Bitmap.Config) PatchProxy.accessDispatch(new Object[]{bitmap}, null, changeQuickRedirect, 3167036);
        }
        // A null bitmap throws here.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

}
