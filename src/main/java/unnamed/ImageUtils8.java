/*
 * Static helpers for Android bitmaps. They read an image's bounds or EXIF orientation from a
 * content URI or a file path, decode a width-limited sampled copy, and scale, rotate or mirror a
 * bitmap. They can also write a bitmap to a file or encode it as Base64. The transforming methods
 * recycle their input whenever they produce a new bitmap, so callers keep only the returned one.
 * Each method first asks PatchProxy whether a patch in changeQuickRedirect should handle the call,
 * and if so returns that result instead.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7505328214219480959L);
    }

    /**
     * Compresses into memory at quality 80, which lossless PNG ignores. Returns the bytes as a
     * single Base64 line, or null for a null bitmap or a caught IOException.
     */
    public static String toBase64(Bitmap bitmap, boolean useJpeg) {
        Object[] objArr = {bitmap, new Byte(useJpeg ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 759308)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 759308);
        }
        String base64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(useJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
                    byteArrayOutputStream.flush();
                    // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray
                    // still works here and the second close in finally does no harm.
                    byteArrayOutputStream.close();
                    base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }

    /**
     * Returns 0 when the URI yields no cursor, no row or no stream, or when ExifInterface cannot
     * be built. A failure while closing still propagates.
     */
    public static int getExifRotation(Uri uri, ContentResolverWrapper contentResolverWrapper) throws Exception {
        Object[] objArr = {uri, contentResolverWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7320135)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7320135)).intValue();
        }
        ExifInterface exifInterface = null;
        // ExifInterface only gained its InputStream constructor in API 24, so older releases read
        // the file path from the _data column and open EXIF by path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Cursor cursor = contentResolverWrapper.query(uri, new String[]{"_data"}, null, null, null);
            if (cursor == null) {
                return 0;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a
                // _data column; the finally block still closes the cursor.
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                try {
                    exifInterface = new ExifInterface(string);
                } catch (Exception unused) {
                }
            } finally {
                cursor.close();
            }
        } else {
            InputStream inputStream = contentResolverWrapper.openInputStream(uri);
            if (inputStream == null) {
                return 0;
            }
            try {
                exifInterface = new ExifInterface(inputStream);
            } catch (Exception unused2) {
            } finally {
                // A failed parse leaves exifInterface null, which getRotationDegrees turns into 0.
                inputStream.close();
            }
        }
        return getRotationDegrees(exifInterface);
    }

    /**
     * Unlike the URI variant, this does not swallow a read failure: the ExifInterface
     * constructor's IOException reaches the caller.
     */
    public static int getExifRotationFromPath(String path) throws IOException {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8680378)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8680378)).intValue();
        }
        return getRotationDegrees(new ExifInterface(path));
    }

    /**
     * Reads only the header. With inJustDecodeBounds set, decodeStream allocates no pixels and
     * fills outWidth and outHeight, which BitmapFactory sets to -1 when it cannot decode. Returns
     * null when no resolver wrapper is given.
     */
    public static android.util.Size getImageSize(Uri uri, ContentResolverWrapper contentResolverWrapper) throws IOException {
        Object[] objArr = {uri, contentResolverWrapper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2861411)) {
            return (android.util.Size) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2861411);
        }
        if (contentResolverWrapper == null) {
            return null;
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(contentResolverWrapper.openInputStream(uri));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bufferedInputStream, null, options);
        bufferedInputStream.close();
        return new android.util.Size(options.outWidth, options.outHeight);
    }

    /**
     * Shrinks both sides by one integer factor, which keeps the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {

        Object[] objArr = {bitmap, new Integer(maxWidth), new Integer(maxHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14794594)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14794594);
        }

        // The factor is the smaller of the rounded width and height ratios. For example, 4000x3000
        // into 1080x1920 gives round(3.70)=4 and round(1.56)=2, so factor 2 and a 2000x1500
        // result. For 1100x400 into 1000x1000, round(0.4)=0 wins the min.
        int sampleSize = (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) ? 1 : Math.min(
                Math.round(bitmap.getWidth() / (float) maxWidth),
                Math.round(bitmap.getHeight() / (float) maxHeight));
        //采样比至少为 1，避免除零
        if(sampleSize <= 0) {
            sampleSize = 1;
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / sampleSize, bitmap.getHeight() / sampleSize, true);

        // createScaledBitmap can return the same object when the size is unchanged, so the input
        // is recycled only when a distinct bitmap was made.
        if (createScaledBitmap != null && createScaledBitmap != bitmap) {
            bitmap.recycle();
            bitmap = createScaledBitmap;
        }
        return bitmap;
    }

    /**
     * Reads the stream twice: once for bounds, then, after rewinding, for pixels. targetWidth must
     * be positive whenever the image is wider than it, or the division throws ArithmeticException.
     */
    public static Bitmap decodeSampled(Uri uri, ContentResolverWrapper contentResolverWrapper, int targetWidth) throws IOException {
        Object[] objArr = {uri, contentResolverWrapper, new Integer(targetWidth)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6565156)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6565156);
        }
        if (contentResolverWrapper == null) {
            return null;
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(contentResolverWrapper.openInputStream(uri));
        try {
            // Marks with no read limit, so the buffer keeps every byte of the bounds pass and
            // reset can return to the start.
            bufferedInputStream.mark(Integer.MAX_VALUE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bufferedInputStream, null, options);
            int sampleSize = 1;
            int outWidth = options.outWidth;
            if (outWidth > targetWidth) {
                // Integer division: 4000 wide with target 1080 gives 3. BitmapFactory rounds
                // inSampleSize down to a power of two, so 2 is used and the result is 2000 wide.
                sampleSize = outWidth / targetWidth;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bufferedInputStream.reset();
            return BitmapFactory.decodeStream(bufferedInputStream, null, options);
        } finally {
            bufferedInputStream.close();
        }
    }

    /**
     * Rotates by degrees, then mirrors left to right in the rotated frame, because postScale is
     * applied after postRotate. A null bitmap, or 0 degrees without flip, comes back untouched.
     */
    public static Bitmap rotateAndFlip(Bitmap bitmap, int degrees, boolean flip) {
        Object[] objArr = {bitmap, new Integer(degrees), new Byte(flip ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5389381)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5389381);
        }
        if (bitmap != null && (degrees != 0 || flip)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            if (flip) {
                matrix.postScale(-1.0f, 1.0f);
            }
            // With a matrix, createBitmap sizes the output to the transformed bounds, so turning a
            // 400x300 bitmap by 90 degrees yields 300x400.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap != null && createBitmap != bitmap) {
                bitmap.recycle();
                bitmap = createBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Writes at quality 100 in the given format, creating missing parent directories first. If
     * they cannot be made, opening the stream throws FileNotFoundException.
     */
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat) throws Exception {
        Object[] objArr = {bitmap, path, compressFormat};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1600916)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1600916);
            return;
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap \u4e3a\u7a7a");
        }
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            fileOutputStream.close();
        }
    }

    /**
     * Produces JPEG at quality 80 through toBase64, and null for a null bitmap.
     */
    public static String toJpegBase64(Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1701805)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1701805);
        }
        return toBase64(bitmap, true);
    }

    /**
     * Maps the EXIF Orientation tag to degrees: 3, 6 and 8 become 180, 90 and 270. The mirrored
     * tags 2, 4, 5 and 7 come back as they are, for callers to turn into a flip and a rotation. A
     * missing tag reads as 0 and, like 1 or any value without a case, gives 0. A null interface
     * also gives 0.
     */
    private static int getRotationDegrees(ExifInterface exifInterface) {
        Object[] objArr = {exifInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15112351)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15112351)).intValue();
        }
        int degrees = 0;
        if (exifInterface == null) {
            return 0;
        }
        int attributeInt = exifInterface.getAttributeInt("Orientation", 0);
        switch (attributeInt) {
            case 2:
                degrees = 2;
                break;
            case 3:
                degrees = 180;
                break;
            case 4:
                degrees = 4;
                break;
            case 5:
                degrees = 5;
                break;
            case 6:
                degrees = 90;
                break;
            case 7:
                degrees = 7;
                break;
            case 8:
                degrees = 270;
                break;
            default:
                break;
        }
        return degrees;
    }

    /**
     * Rotation only, with the same recycling rule as rotateAndFlip.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Object[] objArr = {bitmap, new Integer(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2425988)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2425988);
        }
        return rotateAndFlip(bitmap, degrees, false);
    }
}
