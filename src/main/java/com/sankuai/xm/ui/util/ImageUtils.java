/*
 * Helpers for photos. getOutputMediaFile names a timestamped .jpg in a DaXiang_Chat folder under
 * the public Pictures directory. The byte-array decoders first read only the image bounds, then
 * pick a power-of-two sample size from those unrotated bounds, decode in RGB_565 and rotate by the
 * orientation from ExifUtils. getCompressBitmapByBytes picks a sample that brings both sides
 * within the target, while getCompressBitmapByBytes2 picks one that keeps both sides at or above
 * it. getInterceptBitmapByBytes then center-crops the latter to the target's aspect ratio.
 */
package com.sankuai.xm.ui.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static Uri getOutputMediaFileUri() {
        // If PatchProxy.isSupport reports true for this method's id, the body is skipped and
        // PatchProxy.accessDispatch's result is returned; every method here starts this way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14188, new Class[0], Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14188, new Class[0], Uri.class);
        }
        File mediafile = getOutputMediaFile();
        // Only a path is produced; the image file itself is not created.
        return mediafile != null ? Uri.fromFile(mediafile) : null;
    }

    /**
     * Returns null if FileUtils.isSdcardValid is false or the folder can neither be found nor
     * created. Only the folder is made on disk.
     */
    @TargetApi(8)
    public static File getOutputMediaFile() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14189, new Class[0], File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14189, new Class[0], File.class);
        } else if (!FileUtils.isSdcardValid()) {
            return null;
        } else {
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DaXiang_Chat");
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                String timeStamp = DATE_FORMAT.format(new Date());
                return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            }
            return null;
        }
    }

    /**
     * Decodes at or above the target size, then crops the middle to the target's aspect ratio
     * without scaling, so the result can still be larger than maxWidth by maxHeight.
     */
    public static Bitmap getInterceptBitmapByBytes(byte[] data, int maxWidth, int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(maxWidth), new Integer(maxHeight)}, null, changeQuickRedirect, true, 14190, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, new Integer(maxWidth), new Integer(maxHeight)}, null, changeQuickRedirect, true, 14190, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        Bitmap result = getCompressBitmapByBytes2(data, maxWidth, maxHeight);
        if (result == null) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        if (width > maxWidth || height > maxHeight) {
            // newWidth is the width matching the target ratio at the current height, and newHeight
            // the height matching it at the current width. For example, 1000x500 with target
            // 400x400 gives newWidth 500 and newHeight 1000: height 500 is within 1005 and width
            // 1000 exceeds 505, so a 500x500 strip is cut starting at x 250.
            int newWidth = (maxWidth * height) / maxHeight;
            int newHeight = (maxHeight * width) / maxWidth;
            // The 5-pixel slack leaves near-matching bitmaps uncropped; a bitmap taller than the
            // ratio allows loses rows from its top and bottom instead.
            if (height <= newHeight + 5) {
                if (width > newWidth + 5) {
                    Bitmap tmp = Bitmap.createBitmap(result, (width - newWidth) / 2, 0, newWidth, height);
                    // The uncropped source is recycled once the crop exists, so it must not be
                    // used afterwards.
                    result.recycle();
                    result = tmp;
                }
            } else {
                Bitmap tmp2 = Bitmap.createBitmap(result, 0, (height - newHeight) / 2, width, newHeight);
                result.recycle();
                result = tmp2;
            }
        }
        return result;
    }

    public static final Bitmap getCompressBitmapByBytes(byte[] imageData, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageData, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14191, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageData, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14191, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        // imageData must be non-null, because the bounds pass reads its length before
        // getBitmapByBytes checks for null.
        BitmapFactory.Options opts = getBoundOptionByBytes(imageData);
        return getBitmapByBytes(imageData, opts, findSampleSizeSmallerThanDesire(opts.outWidth, opts.outHeight, width, height));
    }

    public static final Bitmap getCompressBitmapByBytes2(byte[] imageData, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageData, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14192, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageData, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14192, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        BitmapFactory.Options opts = getBoundOptionByBytes(imageData);
        return getBitmapByBytes(imageData, opts, findSampleSizeLargerThanDesire(opts.outWidth, opts.outHeight, width, height));
    }

    /**
     * Reuses the options from the bounds pass, switching them to a full decode at the given sample
     * size, then rotates the result by the Exif orientation. Returns null for empty input,
     * undecodable data or OutOfMemoryError.
     */
    private static final Bitmap getBitmapByBytes(byte[] imageData, BitmapFactory.Options opts, int sampleSize) {
        if (PatchProxy.isSupport(new Object[]{imageData, opts, new Integer(sampleSize)}, null, changeQuickRedirect, true, 14193, new Class[]{byte[].class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageData, opts, new Integer(sampleSize)}, null, changeQuickRedirect, true, 14193, new Class[]{byte[].class, BitmapFactory.Options.class, Integer.TYPE}, Bitmap.class);
        } else if (imageData == null || imageData.length <= 0) {
            return null;
        } else {
            try {
                opts.inSampleSize = sampleSize;
                opts.inJustDecodeBounds = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                // RGB_565 stores two bytes per pixel and drops alpha.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
                // Orientation is read from the original bytes, not from the decoded bitmap.
                int degree = ExifUtils.getExifOrientation(imageData);
                if (bitmap == null || degree == 0) {
                    return bitmap;
                }
                Matrix m = new Matrix();
                m.postRotate((float) degree);
                // The rotation can swap width and height, so the output can exceed the size the
                // sample was chosen for.
                Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                bitmap.recycle();
                return tmp;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * With inJustDecodeBounds set, decodeByteArray returns no bitmap and only fills outWidth,
     * outHeight and outMimeType in opts.
     */
    public static final BitmapFactory.Options getBoundOptionByBytes(byte[] imageData) {
        if (PatchProxy.isSupport(new Object[]{imageData}, null, changeQuickRedirect, true, 14194, new Class[]{byte[].class}, BitmapFactory.Options.class)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(new Object[]{imageData}, null, changeQuickRedirect, true, 14194, new Class[]{byte[].class}, BitmapFactory.Options.class);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);
        return opts;
    }

    public static final int findSampleSizeSmallerThanDesire(int srcWidth, int srcHeight, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14195, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14195, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        float inSampleSize = 1.0f;
        // highScale is the larger shrink factor, and the sample doubles until it reaches it, so
        // both sides fit. For example, 4000x3000 into 1000x1000 gives highScale 4.0, and the
        // sample goes 1, 2, 4 and stops at 4.
        double highScale = Math.max(((double) srcWidth) / ((double) width), ((double) srcHeight) / ((double) height));
        while (((double) inSampleSize) < highScale) {
            inSampleSize *= 2.0f;
        }
        return (int) inSampleSize;
    }

    public static final int findSampleSizeLargerThanDesire(int srcWidth, int srcHeight, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14196, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 14196, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        float inSampleSize = 1.0f;
        // lowScale is the smaller shrink factor, and the sample doubles only while twice it still
        // fits within it. For example, 4000x3000 into 1000x1000 gives lowScale 3.0: 3 >= 2 gives
        // 2, 3 < 4 stops, so about 2000x1500 is decoded.
        double lowScale = Math.min(((double) srcWidth) / ((double) width), ((double) srcHeight) / ((double) height));
        while (lowScale >= ((double) (2.0f * inSampleSize))) {
            inSampleSize *= 2.0f;
        }
        return (int) inSampleSize;
    }

    public static boolean isAvalidImageType(String mimeType) {
        if (PatchProxy.isSupport(new Object[]{mimeType}, null, changeQuickRedirect, true, 14197, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{mimeType}, null, changeQuickRedirect, true, 14197, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        // Lower-casing makes the match case-insensitive, so IMAGE/PNG passes; types beyond these
        // four, such as image/webp, fail.
        String mimeType2 = mimeType.toLowerCase();
        return mimeType2.equals("image/jpeg") || mimeType2.equals("image/bmp") || mimeType2.equals("image/gif") || mimeType2.equals("image/png");
    }
}
