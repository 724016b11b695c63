/*
 * Decodes, resizes, rotates, compresses and stores Android bitmaps through static helpers that
 * share no state except the Robust patch hook. Each method first asks PatchProxy whether a patch
 * covers its numeric id and, if one does, returns the patched result instead of running its own
 * body. Loading from a path runs loadScaledBitmap, then decodeSampledBitmap (power-of-two
 * subsampling chosen from the bounds alone), then scaleBitmap (exact downscale to a 720×1280 box),
 * then rotateBitmap. decodeBitmapFile tries a full decode first and falls back to that chain.
 * compressToSizeLimit and saveBitmapToCamera turn a bitmap into JPEG bytes, in memory or on disk.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtils6 {

    /**
     * Robust patch hook that every method passes to PatchProxy; a patch installed here can replace
     * any method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8612273380201102648L);
    }

    public static Bitmap decodeBase64Bitmap(String base64String) {
        Object[] objArr = {base64String};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4513855)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4513855);
        }
        // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, while bytes
        // that are not a decodable image make decodeByteArray return null.
        byte[] bitmapArray = Base64.decode(base64String, 0);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public static ByteArrayInputStream compressToSizeLimit(Bitmap bitmap, int sizeLimitKB) {
        Object[] objArr = {bitmap, Integer.valueOf(sizeLimitKB)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6828198)) {
            return (ByteArrayInputStream) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6828198);
        } else if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // This quality-100 JPEG is the output whenever no limit applies (sizeLimitKB of 0 or
            // less) or the pixel estimate below already fits.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The test uses the uncompressed size, rowBytes × height in KB, not the JPEG size. A
            // 1000×1000 ARGB_8888 bitmap gives 4000 × 1000 / 1024 = 3906 KB, so with a 200 KB
            // limit it is recompressed.
            if (sizeLimitKB > 0 && bitmap.getRowBytes() * bitmap.getHeight() / 1024 > sizeLimitKB) {
                int quality = 70;
                outputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                if (outputStream.toByteArray().length / 1024 > sizeLimitKB) {
                    // Quality is scaled by the ratio of limit to current size: a 500 KB quality-70
                    // JPEG against a 200 KB limit gives 200 / 500 × 70 = 28. The divisor cannot be
                    // zero because it already exceeds a positive limit.
                    quality = (int) (((double) sizeLimitKB) / ((double) (outputStream.toByteArray().length / 1024)) * 70.0d);
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                }
                // Quality then steps down by 10, clamped at 0, until the JPEG is within the limit
                // plus 10 KB. Sizes are truncated to whole KB, so 210.9 KB counts as 210 and
                // passes. Once quality reaches 0 the loop ends even if the output is still too
                // large.
                while (outputStream.toByteArray().length / 1024 > sizeLimitKB + 10 && quality > 0) {
                    quality -= 10;
                    if (quality < 0) {
                        quality = 0;
                    }
                    outputStream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                }
            }
            return new ByteArrayInputStream(outputStream.toByteArray());
        }
    }

    /**
     * Creates a MediaStore image entry named IMG_<millis>.jpg with a JPEG mime type and returns
     * the resolver's Uri for it; no image bytes are written here.
     */
    public static Uri insertImageToGallery(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15106484)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15106484);
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            // The relative_path column exists only from Android 10 (Q), where the entry is placed
            // under Pictures/kdb; older versions leave placement to the MediaStore default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/kdb");
            }
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    public static Bitmap decodeBitmapFile(String imgPath) {
        Object[] objArr = {imgPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10551772)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10551772);
        }
        Bitmap bitmap = null;
        try {
            // Any Throwable from the full-size decode, such as OutOfMemoryError, is swallowed and
            // ends as a null bitmap.
            bitmap = BitmapFactory.decodeFile(imgPath, null);
        } catch (Throwable th) {
        }
        if (bitmap == null) {
            // The fallback decodes without rotation and bounds the image to 720×1280, so the
            // result can be smaller than the file.
            return loadScaledBitmap(imgPath, 0);
        }
        return bitmap;
    }

    /**
     * Returns null for a null or recycled bitmap and the same instance for 0 degrees. Any other
     * angle yields a new bitmap rotated about its centre, and the input is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Object[] objArr = {bitmap, Integer.valueOf(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11358306)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11358306);
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        } else {
            if (degrees == 0) {
                return bitmap;
            }
            Matrix m = new Matrix();
            m.setRotate((float) degrees, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            // createBitmap sizes the result to the rotated bounds, so a 400×300 bitmap turned 90
            // degrees comes back 300×400. Filtering is off, so non-right angles are not smoothed.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        }
    }

    public static File saveBitmapToCamera(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11122637)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11122637);
        }
        File appDir = StorageManager2.INSTANCE.getNonUserStorageDir("DCIM/Camera");
        // mkdir creates only the last path element, so the parent of the directory returned by
        // StorageManager2 must already exist.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The File is returned even when writing failed; the exceptions are only printed, so the
        // result alone does not show success.
        return file;
    }

    /**
     * Fits the bitmap inside a box given as a shorter and a longer side, whichever way it is
     * oriented, only ever shrinking it, and then rotates it by degrees.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int degrees, int shorter_size, int longer_size) {
        Object[] objArr = {bitmap, Integer.valueOf(degrees), Integer.valueOf(shorter_size), Integer.valueOf(longer_size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9007951)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9007951);
        }
        try {
            if (bitmap == null) {
                return null;
            }
            float mShorter = (float) Math.min(bitmap.getWidth(), bitmap.getHeight());
            float mLonger = (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            // The tighter ratio wins. For a 3000×4000 bitmap with 720 and 1280, min(1280/4000 =
            // 0.32, 720/3000 = 0.24) = 0.24, so it becomes 720×960. A scale of 1 or more leaves
            // the bitmap untouched.
            float scale = Math.min(((float) longer_size) / mLonger, ((float) shorter_size) / mShorter);
            if (scale < 1.0f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * scale), (int) (((float) bitmap.getHeight()) * scale), true);
            }
        } catch (Throwable th) {
            // Any failure while measuring or scaling falls back to a fixed 700×700 bitmap, which
            // ignores the aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 700, 700, true);
        }
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        return rotateBitmap(bitmap, degrees);
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Object[] objArr = {path, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13456799)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13456799);
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are read in this pass, so no pixel memory is allocated before the
            // sample size is known.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            // Width and height are swapped for landscape images, so reqWidth is always compared
            // with the shorter side and reqHeight with the longer one.
            if (outWidth > outHeight) {
                outWidth = options.outHeight;
                outHeight = options.outWidth;
            }
            // Example: a 3000×4000 image with 720×1280 has halves of 1500 and 2000. At size 1,
            // 2000 > 1280 and 1500 > 720, so the size becomes 2. At size 2, 1000 is not above
            // 1280, so the loop stops and the decode yields 1500×2000.
            int inSampleSize = 1;
            if (outWidth > reqWidth || outHeight > reqHeight) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                // 按 2 的幂增大采样率，直到一边不超过目标尺寸
                while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = 1;
            options2.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options2);
        }
    }

    public static Bitmap loadScaledBitmap(String imgPath, int degrees) {
        Object[] objArr = {imgPath, Integer.valueOf(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Both steps use the same 720×1280 box: subsampling gets close to it cheaply, and
        // scaleBitmap trims the result to the exact fit. A null decode passes through as null.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15184075) ? (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15184075) : scaleBitmap(decodeSampledBitmap(imgPath, 720, 1280), degrees, 720, 1280);
    }
}
