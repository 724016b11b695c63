package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Scaling helpers of the image transforms: the result is drawn, filtered, into a bitmap of the
 * target size (taken from the pool where one is given).
 */
public final class BitmapUtils5 {

    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private BitmapUtils5() {
    }

    /**
     * Draws source stretched to width by height into target (a new bitmap of the source's config
     * when target is null) and returns target. A null source, or a size below 1, gives source back.
     */
    public static Bitmap applyScale(Bitmap target, Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        Bitmap result = target != null ? target
                : Bitmap.createBitmap(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(width / (float) source.getWidth(), height / (float) source.getHeight());
        new Canvas(result).drawBitmap(source, matrix, new Paint(PAINT_FLAGS));
        return result;
    }

    /**
     * Scales toFit, keeping its proportions, to the largest size that fits in width by height.
     * A bitmap already of that size is returned as it is.
     */
    public static Bitmap fitCenter(Bitmap toFit, BitmapPool pool, int width, int height) {
        if (toFit == null || width <= 0 || height <= 0) {
            return toFit;
        }
        if (toFit.getWidth() == width && toFit.getHeight() == height) {
            return toFit;
        }
        float scale = Math.min(width / (float) toFit.getWidth(), height / (float) toFit.getHeight());
        int targetWidth = Math.max(1, Math.round(toFit.getWidth() * scale));
        int targetHeight = Math.max(1, Math.round(toFit.getHeight() * scale));
        if (toFit.getWidth() == targetWidth && toFit.getHeight() == targetHeight) {
            return toFit;
        }
        Bitmap.Config config = toFit.getConfig() != null ? toFit.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap target = pool != null ? pool.createBitmap(targetWidth, targetHeight, config) : null;
        return applyScale(target, toFit, targetWidth, targetHeight);
    }
}
