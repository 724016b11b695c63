/*
 * Static bitmap and view helpers: JPEG compression with downsampling, building a view Intent,
 * pixelating a bitmap, scaling to fit a box, capturing a view into a bitmap, and converting dp to
 * pixels. Each method first asks PatchProxy.isSupport with its own numeric id and the shared
 * changeQuickRedirect field. If that returns true, the method returns PatchProxy.accessDispatch's
 * result instead of running its body. compressBitmap relies on calculateInSampleSize, and
 * blurBitmap relies on blurBlock, which fills one tile of a shared result array per call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils5 {
    /**
     * Shared by every method in this class as the redirect handle passed to PatchProxy; while
     * isSupport reports no match, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(4820856566717691739L);
    }
    /**
     * Picks the larger of the rounded height and width ratios, so both sides end up near or below
     * the request. For example, 4000x3000 against 1000x1000 gives a height ratio of 3 and a width
     * ratio of 4, so the result is 4; an image already within bounds stays at 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] objArr = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2430170)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2430170)).intValue();
        }
        // Expects options filled by a bounds-only decode, so outWidth and outHeight hold the
        // source size.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (inSampleSize < widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        // Negative requested sizes give negative ratios; this clamps any non-positive result to 1.
        if (inSampleSize <= 0) {
            return 1;
        }
        return inSampleSize;
    }

    /**
     * Encodes to JPEG at quality 75, reads back only the size, decodes a subsampled copy bounded
     * by maxSize on both sides, and re-encodes that copy. A null bitmap yields an empty stream. If
     * the subsampled decode fails, the first full-size encoding is returned.
     */
    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int maxSize) {
        Object[] objArr = {bitmap, new Integer(maxSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7896391)) {
            return (ByteArrayOutputStream) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7896391);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            // 开始读入图片，此时把options.inJustDecodeBounds设回true了
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, the decode only fills outWidth/outHeight without
            // allocating pixels; the flag is cleared afterwards so the second decode returns a
            // real bitmap.
            BitmapFactory.decodeStream(isBm, null, newOpts);
            newOpts.inJustDecodeBounds = false;

            // 缩放
            newOpts.inSampleSize = calculateInSampleSize(newOpts, maxSize, maxSize);
            // A fresh stream is needed because isBm was consumed by the bounds decode.
            ByteArrayInputStream isBitmap = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bitmap2 = BitmapFactory.decodeStream(isBitmap, null, newOpts);

            // 重置baos
            if (bitmap2 != null) {
                // Drops the first full-size JPEG so the stream holds only the re-encoded smaller
                // image.
                baos.reset();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            }
        }

        return baos;
    }

    public static Intent createViewIntent(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1420310)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1420310);
        }
        // Same as the two-argument form with no extras.
        return createViewIntent(uri, null);
    }

    public static Intent createViewIntent(Uri uri, Bundle bundle) {
        Object[] objArr = {uri, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1402180)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1402180);
        }
        // The uri becomes the Intent's data; extras are copied in only when a bundle is given.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    // Pixelates the bitmap: every radius x radius block is filled with its average colour
    public static Bitmap blurBitmap(Bitmap sentBitmap, int radius) {
        Object[] objArr = {sentBitmap, new Integer(radius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7958536)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7958536);
        }
        // A mutable ARGB_8888 copy receives the result, leaving sentBitmap unchanged.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();
        // Ceiling division covers a partial last row or column of tiles; for example, width 10
        // with radius 4 gives 3 tiles starting at x 0, 4 and 8.
        int hblocks = (int) Math.ceil(height / (float) radius);
        int wblocks = (int) Math.ceil(width / (float) radius);

        // Tiles do not overlap and together cover the whole image, so every entry of result gets
        // written.
        int cells = width * height;

        int[] data = new int[cells];
        int[] result = new int[cells];

        sentBitmap.getPixels(data, 0, width, 0, 0, width, height);

        int finalx, finaly;
        // Last valid pixel indices, used by blurBlock to clip edge tiles.
        finalx = width - 1;
        finaly = height - 1;

        for (int hblock = 0; hblock < hblocks; hblock++) {
            for (int wblock = 0; wblock < wblocks; wblock++) {
                blurBlock(width, wblock * radius, hblock * radius, finalx, finaly, radius, data, result);
            }
        }

        bitmap.setPixels(result, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * Sums the red, green and blue of one tile from pixels, takes the integer average, and writes
     * that colour to the same tile in result.
     */
    private static void blurBlock(int width, int startx, int starty, int finalx, int finaly, int radius, int[] pixels, int[] result) {

        Object[] objArr = {new Integer(width), new Integer(startx), new Integer(starty), new Integer(finalx), new Integer(finaly), new Integer(radius), pixels, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2784586)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2784586);
            return;
        }
        int r = 0, g = 0, b = 0;
        // Clips the tile to the image; with startx 8, radius 4 and finalx 9, endx is 9, so the
        // tile is 2 pixels wide.
        int endx = Math.min(startx + radius - 1, finalx);
        int endy = Math.min(starty + radius - 1, finaly);

        for (int y = starty; y <= endy; y++) {
            // Row offset into a row-major array whose stride is width.
            int pixel = y * width;
            for (int x = startx; x <= endx; x++) {
                int color = pixels[pixel + x];
                r += Color.red(color);
                g += Color.green(color);
                b += Color.blue(color);
            }
        }

        // The clipped tile's pixel count; it is at least 1 because each tile starts inside the
        // image. Integer division truncates the averages.
        int n = (endx - startx + 1) * (endy - starty + 1);
        r /= n;
        g /= n;
        b /= n;
        // Color.rgb sets alpha to 255, so the output tiles are fully opaque whatever the source
        // alpha was.
        int col = Color.rgb(r, g, b);

        for (int y = starty; y <= endy; y++) {
            int pixel = y * width;
            for (int x = startx; x <= endx; x++) {
                result[x + pixel] = col;
            }
        }
    }

    /**
     * Fits the bitmap inside width x height while keeping its aspect ratio by applying the smaller
     * scale factor to both sides. For example, 400x200 into 100x100 gives factors 0.25 and 0.5, so
     * 0.25 is used and the result is 100x50; the int casts truncate.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Object[] objArr = {bitmap, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 477637)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 477637);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scaleWidth = width / (float) bitmapWidth;
        float scaleHeight = height / (float) bitmapHeight;
        if (scaleWidth > scaleHeight) {
            bitmapWidth = (int) (bitmapWidth * scaleHeight);
            bitmapHeight = (int) (bitmapHeight * scaleHeight);
        } else {
            bitmapWidth = (int) (bitmapWidth * scaleWidth);
            bitmapHeight = (int) (bitmapHeight * scaleWidth);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }

    public static Bitmap captureView(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4327538)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4327538);
        }
        // Sized to the view's current bounds; a zero width or height makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applies the view's existing bounds before drawing it onto the bitmap-backed canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return returnedBitmap;
    }

    public static int dipToPx(Context context, float dpValue) {
        Object[] objArr = {context, new Float(dpValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15842527)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15842527)).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel; for example,
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) ((dpValue * scale) + 0.5f);
    }
}
