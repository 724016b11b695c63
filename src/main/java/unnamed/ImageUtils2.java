/*
 * Loads, rotates, scales and saves bitmaps named by Android Uris, and resolves those Uris to file
 * paths. Decoding runs in two passes: readBitmapOptions reads only the image bounds through the
 * content resolver, then calculateInSampleSize or a byte-size check picks a power-of-two sample
 * size. The pixel decode reads the file path from getContentDataPath and applies the rotation from
 * readExifRotation. decodeBitmapAdaptive chooses between the size-capped loop in decodeUriSampled
 * and the fixed 640 by 1000 request in decodeUriScaled. Every method first offers its call to
 * PatchProxy, which may return a result in place of the method body.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.io.IOUtils;

/**
 * Image tool to handle image manipulation.
 */
public class ImageUtils2 {
    /**
     * Checked at the top of every method: when PatchProxy.isSupport accepts it with the method's
     * id, accessDispatch runs instead and its result is returned without running the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2007431467932077373L);
    }

    /**
     * Returns the power-of-two sample size that keeps both halved bounds above the request, and
     * returns 1 when the image already fits on both sides.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Object[] objArr = {options, new Integer(reqWidth), new Integer(reqHeight)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15053271)) {
            return ((Integer) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect, 15053271)).intValue();
        }
        int i = options.outWidth;
        int i2 = options.outHeight;
        int i3 = 1;
        // Zero or negative bounds, such as those left by a failed bounds read, never exceed the
        // request, so they also give 1.
        if (i2 > reqHeight || i > reqWidth) {
            // Example: 4000x3000 against a request of 640 wide and 1000 high halves to 2000 and
            // 1500; with a size of 1 both still exceed the request, so it doubles to 2; then
            // 1500/2 = 750 is at most 1000, so the loop stops and returns 2.
            int i4 = i2 / 2;
            int i5 = i / 2;
            while (true) {
                if (i4 / i3 <= reqHeight || i5 / i3 <= reqWidth) {
                    break;
                }
                i3 *= 2;
            }
        }
        return i3;
    }

    /**
     * Decodes the resolved file at sample size i, rotates the result upright, and returns null
     * when the path fails the FileUtils2.exists2 check or decoding fails.
     */
    private static Bitmap decodeSampledStream(Context context, Uri uri, BitmapFactory.Options options,
            int i) {
        Object[] objArr = {context, uri, options, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6590307)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6590307);
        }
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        // Pixels come from the resolved file path rather than the Uri stream, so a Uri with no
        // file scheme and no _data value yields null.
        String contentDataPath = getContentDataPath(context, uri);
        if (FileUtils2.exists2(contentDataPath)) {
            try {
                // Mutates the caller's options object, switching it from a bounds-only read to a
                // full decode; RGB_565 uses two bytes per pixel and keeps no alpha.
                options.inSampleSize = i;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                inputStream = new FileInputStream(contentDataPath);
                Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, options);
                int readExifRotation = readExifRotation(contentDataPath);
                if (decoded != null && readExifRotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) readExifRotation);
                    // Rotating creates a second bitmap, so the unrotated one is recycled as soon
                    // as the copy exists; a null decode or zero rotation returns the decoded
                    // bitmap unchanged.
                    Bitmap createBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    decoded.recycle();
                    bitmap = createBitmap;
                } else {
                    bitmap = decoded;
                }
            } catch (FileNotFoundException | OutOfMemoryError unused) {
            } finally {
                // A missing file or an out-of-memory error leaves the result null, and the stream
                // is closed quietly in every case, including when it was never opened.
                IOUtils.closeQuietly(inputStream);
            }
        }
        return bitmap;
    }

    /**
     * Reads only the image size and type through the content resolver, allocating no pixels, and
     * returns the options for the later decode step.
     */
    public static final BitmapFactory.Options readBitmapOptions(Context context, Uri uri) {
        Object[] objArr = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2679958)) {
            return (BitmapFactory.Options) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect, 2679958);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;

        try {
            // A missing target is swallowed, which returns the options with their bounds unfilled;
            // any other throwable closes the stream and is rethrown.
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (FileNotFoundException unused) {
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException unused3) {
            }
        }
        return options;
    }

    /**
     * whiteValue and blackValue serve as the requested width and height for calculateInSampleSize.
     */
    public static final Bitmap decodeUriScaled(Context context, Uri uri, int whiteValue, int blackValue) {
        Object[] os = {context, uri, new Integer(whiteValue), new Integer(blackValue)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2338187)) {
            return (Bitmap) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2338187);
        }
        BitmapFactory.Options readBitmapOptions = readBitmapOptions(context, uri);
        return decodeSampledStream(context, uri, readBitmapOptions,
                calculateInSampleSize(readBitmapOptions, whiteValue, blackValue));
    }

    /**
     * Returns the clockwise rotation in degrees that the file's EXIF orientation tag asks for, or
     * 0.
     */
    public static int readExifRotation(String str) {
        int i = 0;
        Object[] os = {str};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14533157)) {
            return ((Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14533157))
                    .intValue();
        }

        try {
            if (str.startsWith("file://") || str.startsWith("FILE://")) {
                str = Uri.parse(str).getPath();
            }

            String attribute = new ExifInterface(str).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(attribute)) {
                int parseInt = Integer.parseInt(attribute);
                // Only orientations 3, 6 and 8 map to 180, 90 and 270; 1 and every other value
                // leave 0.
                if (parseInt != 1) {
                    if (parseInt != 3) {
                        if (parseInt != 6) {
                            if (parseInt == 8) {
                                i = 270;
                            }
                        } else {
                            i = 90;
                        }
                    } else {
                        i = 180;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null or unreadable path or a non-numeric tag, is logged and
            // treated as no rotation.
            Logger22.debug(e.getMessage());
        }
        return i;
    }

    /**
     * Tries sample sizes starting at i and doubling up to i2 until a decode that passes the byte
     * limit succeeds; with 1 and 4 it tries 1, 2 and 4, then gives up with null.
     */
    public static Bitmap decodeUriSampled(Context context, Uri uri, int i, int i2) {
        Bitmap bitmap = null;
        Object[] os = {context, uri, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1375640)) {
            return (Bitmap) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1375640);
        }

        String contentDataPath = getContentDataPath(context, uri);
        if (FileUtils2.exists2(contentDataPath)) {
            // Bounds come from the content resolver, but the loop decodes the resolved file path
            // directly.
            BitmapFactory.Options readBitmapOptions = readBitmapOptions(context, uri);
            readBitmapOptions.inJustDecodeBounds = true;
            readBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            while (true) {
                readBitmapOptions.inSampleSize = i;

                try {
                    // Example: reported bounds of 2000x1500 give 2000*1500*2 = 6,000,000 bytes,
                    // under 16,777,216, so the full decode runs; 4000x3000 gives 24,000,000, so
                    // that size is skipped.
                    BitmapFactory.decodeFile(contentDataPath, readBitmapOptions);
                    // Decode only if the RGB_565 bitmap (2 bytes per pixel) fits in 16 MB
                    if (readBitmapOptions.outWidth * readBitmapOptions.outHeight * 2 <= 16777216L) {
                        readBitmapOptions.inJustDecodeBounds = false;
                        Bitmap decoded = BitmapFactory.decodeFile(contentDataPath, readBitmapOptions);
                        int readExifRotation = readExifRotation(contentDataPath);
                        if (decoded != null && readExifRotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate((float) readExifRotation);
                            Bitmap createBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                            decoded.recycle();
                            bitmap = createBitmap;
                        } else {
                            bitmap = decoded;
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    Logger22.debug(e2.getMessage());
                }

                // Stops as soon as a bitmap exists or the current size has reached the upper bound
                // i2, so the final pass uses a size of i2 or larger.
                if (bitmap != null || i >= i2) {
                    break;
                }

                i *= 2;
            }
        }

        return bitmap;
    }

    /**
     * Picks a decode strategy from the heap room left, and falls back to a fixed-size request when
     * the sampled decode fails or is skipped.
     */
    public static Bitmap decodeBitmapAdaptive(Context context, Uri uri) {
        Object[] os = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1739741)) {
            return (Bitmap) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1739741);
        }

        // Headroom is max heap minus what is allocated plus what is free; for example, a 256 MB
        // max, 200 MB total and 20 MB free leave 76 MB, which passes the 16 MiB bar.
        Bitmap decodeUriSampled = (Runtime.getRuntime().maxMemory() -
                Runtime.getRuntime().totalMemory()) +
                Runtime.getRuntime().freeMemory() >= 16777216 ?
                decodeUriSampled(context, uri, 1, 4) :
                null;

        // The fallback samples so the image stays near 640 wide or 1000 high, and can still return
        // null.
        return decodeUriSampled == null ? decodeUriScaled(context, uri, 640, 1000) : decodeUriSampled;
    }

    /**
     * Reads only the image header to report its MIME type, such as image/jpeg.
     */
    public static String getMimeType(Context context, Uri uri) {
        Object[] os = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14445241)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14445241);
        }

        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            // outMimeType stays null when the data cannot be decoded as an image; a failure to
            // open the Uri also returns null.
            return options.outMimeType;
        } catch (IOException unused) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Builds a File for fileName inside a merchant folder under the public Pictures directory, or
     * returns null when storage is unavailable or the folder cannot be made.
     */
    public static File getPictureFile(String fileName) {
        Object[] os = {fileName};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 3360273)) {
            return (File) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 3360273);
        }

        if (!StorageUtils.isSdcardAvailable()) {
            return null;
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "merchant");
        // Only the folder is created here; the returned File may not exist yet.
        if (file.exists() || file.mkdirs()) {
            return new File(file.getPath() + File.separator + fileName);
        }

        return null;
    }

    /**
     * Resolves a file or content Uri to a path; any other scheme, a null cursor or an empty result
     * gives null.
     */
    public static String getContentDataPath(Context dContext, Uri dUri) {
        Object[] os = {dContext, dUri};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 575430)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 575430);
        }

        String uriScheme = dUri.getScheme();
        String str = null;
        if ("file".equals(uriScheme)) {
            // Uses the scheme-specific part, which unlike getPath keeps any leading // authority
            // marker.
            str = dUri.getSchemeSpecificPart();
        } else if ("content".equals(uriScheme)) {
            // Reads the _data column as column 0 of the first row only.
            Cursor query = dContext.getContentResolver().query(dUri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    str = query.getString(0);
                }
                query.close();
            }
        }

        return str;
    }

    /**
     * Like getContentDataPath, but it also accepts a null Uri or a missing scheme, and it looks up
     * the _data column by name.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Object[] os = {context, uri};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8901655)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8901655);
        }

        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String path = null;
        // A Uri without a scheme is taken as a bare path.
        if (scheme == null) {
            path = uri.getPath();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor query = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_data");
                    // getColumnIndex returns -1 when the provider has no _data column, which
                    // leaves the path null.
                    if (columnIndex > -1) {
                        path = query.getString(columnIndex);
                    }
                }
                query.close();
            }
        }

        return path;
    }

    /**
     * Returns how much the bitmap must shrink to fit the view; an unmeasured view or a null
     * argument gives 1.
     */
    public static float calculateScaleRatio(View view, Bitmap bitmap) {
        Object[] objArr = {view, bitmap};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14556213)) {
            return ((Float) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect, 14556213)).floatValue();
        }

        if (view == null || bitmap == null) {
            return 1.0f;
        }
        float measuredWidth = view.getMeasuredWidth();
        float measuredHeight = view.getMeasuredHeight();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        // A zero view dimension makes that axis ratio 1 instead of dividing by zero.
        float f5 = measuredWidth != 0.0f ? width / measuredWidth : 1.0f;
        float f6 = measuredHeight != 0.0f ? height / measuredHeight : 1.0f;
        float max = Math.max(f5, f6);
        // Example: a 1000x500 view with an 800x800 bitmap gives 0.8 and 1.6, so the max is 1.6;
        // the bitmap is narrower, so the result is 1.6/0.8 = 2.0, while a 2000x500 bitmap returns
        // the max, 2.0.
        return width < measuredWidth ? max / f5 : max;
    }

    /**
     * Deletes the file at str only if it exists and ignores whether the delete succeeded.
     */
    public static void deleteFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2457163)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2457163);

        } else {
            File file = new File(str);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    /**
     * Writes the bitmap as a JPEG into a clip folder under the cache directory and returns its
     * file Uri, or null on an I/O error.
     */
    public static Uri saveClipBitmap(Context context, Bitmap bitmap) {
        Object[] os = {context, bitmap};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6080455)) {
            return (Uri) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6080455);
        }

        // mkdir creates only this last level, so the cache directory itself must already exist.
        File file = new File(StorageUtils.getCacheDirectory(context), "/clip/");
        if (!file.exists()) {
            file.mkdir();
        }

        // The name is a timestamp to the millisecond plus one random digit from 0 to 9, so two
        // saves in the same millisecond clash only when the digits match.
        String format = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date());
        int nextInt = new Random().nextInt(10);
        File file2 = new File(file + "/clip_" + format + nextInt + ".jpg");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // Quality 85 on the 0 to 100 JPEG scale; the stream is flushed and closed before the
            // Uri is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return Uri.fromFile(file2);
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Returns a new bitmap scaled so its longer side becomes i, keeping the aspect ratio; e.g.
     * 2000x1000 with i = 500 uses a factor of 0.25 to give 500x250, and a square uses its height.
     * The source is not recycled, and an i larger than the longer side enlarges the image.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int i) {
        Object[] objArr = {bitmap, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ImageUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5036752)) {
            return (Bitmap) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect, 5036752);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float f;
        if (width > height) {
            f = (float) ((((double) i) * 1.0d) / ((double) width));
        } else {
            f = (float) ((((double) i) * 1.0d) / ((double) height));
        }
        matrix.postScale(f, f);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
