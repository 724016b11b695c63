/*
 * Gathers static image and display helpers: writing a Bitmap to a timestamped PNG or JPEG file in
 * a folder, optionally stepping JPEG quality down to fit a byte limit; resolving content URIs to
 * file paths through a privacy content resolver keyed by a business ID; reading and writing EXIF
 * orientation; decoding files downsampled to a requested size; rotating bitmaps and capturing the
 * window. compressImage chains getFileUri, BitmapFactory.decodeFile and saveBitmap to re-encode a
 * picked image into a journal folder. Every method first asks PatchProxy whether a redirect
 * applies and, if so, returns its dispatched result instead of running the body. A few list-size
 * and date-formatting helpers share the class without touching the image code.
 */
package com.meituan.doraemon.api.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import unnamed.ContentResolverWrapper;

public class BitmapUtil {

    public static final int IMAGE_SIDE_LENGTH_LIMIT = 4096;
    public static final String FILE_SCHEME_UPPERCASE = "FILE://";
    public static final String FILE_SCHEME = "file://";
    public static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String TAG = "BitmapUtil";
    /**
     * Redirect hook passed to every PatchProxy.isSupport and accessDispatch call below, alongside
     * a numeric ID that differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8249165532304398920L);
    }

    /**
     * Asks MCFileCenter for its cache directory with a null argument; when that is null it shows a
     * short toast asking the user to reinstall the app and logs the same, then still returns null,
     * so callers must check the result.
     */
    public static File getCacheDirectory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5340911)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5340911);
        }

        File cacheDirectory = MCFileCenter.getInstance().getCacheDir(null);
        if (cacheDirectory == null) {
            Toast.makeText(context, "请重新安装APP", Toast.LENGTH_SHORT).show();
            MCLog.codeLog(TAG, "Can't define system cache directory! " + "The app should be re-installed.");
        }
        return cacheDirectory;
    }

    /**
     * Encodes the bitmap as PNG into memory, then writes the bytes to
     * photo_<currentTimeMillis>.png inside imagePath, creating missing folders first. PNG is
     * lossless, so the 100 has no effect on the output. Returns a file URI, or null for a null
     * bitmap or any IOException while writing; the stream is closed either way and close failures
     * are ignored.
     */
    public static Uri saveBitmap(Bitmap bp, String imagePath) {
        if (PatchProxy.isSupport(new Object[]{bp, imagePath}, null, changeQuickRedirect, 15405187)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{bp, imagePath}, null, changeQuickRedirect, 15405187);
        }
        if (bp == null) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The leading slash joins onto the folder's string form, so imagePath needs no trailing
        // separator.
        String imageName = "/photo_" + System.currentTimeMillis() + ".png";
        File targetImage = new File(file + imageName);
        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            fos = new FileOutputStream(targetImage);
            fos.write(bos.toByteArray());
            fos.flush();
            return Uri.fromFile(targetImage);
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Quality-only JPEG save: passing Integer.MAX_VALUE as the byte limit means the shrink loop in
     * saveBitmapLimitSize in practice never runs, so the image is encoded once at the given
     * quality.
     */
    public static Uri saveBitmap(Bitmap bp, String imagePath, int quality) {
        if (PatchProxy.isSupport(new Object[]{bp, imagePath, new Integer(quality)}, null, changeQuickRedirect, 5258740)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{bp, imagePath, new Integer(quality)}, null, changeQuickRedirect, 5258740);
        }
        return saveBitmapLimitSize(bp, imagePath, quality, Integer.MAX_VALUE);
    }

    /**
     * Saves as photo_<currentTimeMillis>.jpg under imagePath, re-encoding at lower quality until
     * the encoded size is at most limitSize bytes or quality can drop no further. A null bitmap or
     * an IOException gives null; otherwise the result is a file URI to the written image.
     */
    public static Uri saveBitmapLimitSize(Bitmap bp, String imagePath, int quality, long limitSize) {
        if (PatchProxy.isSupport(new Object[]{bp, imagePath, new Integer(quality), new Long(limitSize)}, null, changeQuickRedirect, 2054537)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{bp, imagePath, new Integer(quality), new Long(limitSize)}, null, changeQuickRedirect, 2054537);
        }
        if (bp == null) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String imageName = "/photo_" + System.currentTimeMillis() + ".jpg";
        File targetImage = new File(file + imageName);
        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Each pass lowers quality by 10 while it is still above 10, so the floor depends on
            // the start: 100 stops at 10 (100, 90, ... 20, 10), while 85 goes 85, 75, ... 15, 5.
            // If the limit is still exceeded at the floor, those oversized bytes are written
            // anyway.
            while (bos.toByteArray().length > limitSize && quality > 10) {
                quality -= 10;
                // reset discards the previous attempt so the buffer holds only the newest encoding
                // when its length is checked again.
                bos.reset();
                bp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }
            fos = new FileOutputStream(targetImage);
            fos.write(bos.toByteArray());
            fos.flush();
            return Uri.fromFile(targetImage);
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Picks a power-of-two sample size from the bounds already stored in options, doubling while
     * both halved sides divided by the current size still reach the request. Example: a 4000x3000
     * image with a 1000x750 request halves to 2000x1500; 2000 and 1500 fit so the size becomes 2,
     * 1000 and 750 still fit so it becomes 4, then 500 is below 1000 and the loop ends with 4,
     * giving a 1000x750 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (PatchProxy.isSupport(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, 11605497)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, 11605497)).intValue();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqHeight) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize <<= 1;
            }
        }
        return inSampleSize;
    }


    /**
     * Resolves imagePath, a content or file URI string, to a file URI via getFileUri, decodes that
     * file at full size, and re-saves it as a JPEG at the given quality in journalFolderPath.
     * Returns the saved file URI as a string, or null when the path is empty, the file cannot be
     * decoded, or the save fails.
     */
    public static String compressImage(Context context, String imagePath, int quality, @NotNull String journalFolderPath, String bussinessID) {
        if (PatchProxy.isSupport(new Object[]{context, imagePath, new Integer(quality), journalFolderPath, bussinessID}, null, changeQuickRedirect, 7834039)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, imagePath, new Integer(quality), journalFolderPath, bussinessID}, null, changeQuickRedirect, 7834039);
        }
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Uri contentUri = getFileUri(context, Uri.parse(imagePath), bussinessID);

        // The part after the scheme of the resolved URI is handed to decodeFile as the file path.
        Bitmap bitmap = BitmapFactory.decodeFile(contentUri.getSchemeSpecificPart(), options);
        if (bitmap == null) {
            return null;
        }
        Uri uri = BitmapUtil.saveBitmap(bitmap, journalFolderPath, quality);
        return uri != null ? uri.toString() : null;
    }

    /**
     * Turns a content URI into a file URI by reading the MediaStore DATA column of the first row
     * through the privacy content resolver for businessID. Any other scheme, an empty column
     * value, no rows, or any Throwable during the query (which is logged) leaves path empty, so
     * sourceUri comes back unchanged.
     */
    public static Uri getFileUri(Context context, Uri sourceUri, String businessID) {
        if (PatchProxy.isSupport(new Object[]{context, sourceUri, businessID}, null, changeQuickRedirect, 16264203)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, sourceUri, businessID}, null, changeQuickRedirect, 16264203);
        }
        String path = "";
        if (sourceUri.getScheme() != null && sourceUri.getScheme().startsWith("content")) {
            Cursor cursor = null;
            //查找的字段为Data字段，即图片路径字段
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            try {
                cursor = Privacy.createContentResolver(context, businessID).query(sourceUri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (Throwable e) {
                MCLog.codeLog(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {//自己的逻辑判断Path是否为空
            return Uri.fromFile(new File(path));
        }
        return sourceUri;//返回原始的sourceUri
    }

    /**
     * Reads the raw EXIF orientation tag as an int, returning 0 when the file cannot be opened or
     * the tag is missing or empty. 0 is ExifInterface.ORIENTATION_UNDEFINED, which
     * getImageOrientationDesc maps to up.
     */
    public static int getImageOrientation(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 6695160)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 6695160);
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
        }
        int orientation = 0;
        if (exif != null) {
            String orientationString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(orientationString)) {
                orientation = Integer.parseInt(orientationString);
            }
        }
        return orientation;
    }

    /**
     * Maps the EXIF orientation to a direction word: the three rotations give right, down and
     * left, the four mirror variants add -mirrored, and normal, undefined or any unlisted value
     * keep the default up.
     */
    public static String getImageOrientationDesc(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 13198113)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 13198113);
        }
        int orientation = getImageOrientation(path);
        String desc = "up";
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                desc = "right";
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                desc = "down";
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                desc = "left";
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                desc = "up-mirrored";
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                desc = "down-mirrored";
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                desc = "left-mirrored";
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                desc = "right-mirrored";
                break;
            default:
                break;
        }
        return desc;
    }

    /**
     * Converts the EXIF orientation to degrees: 90, 180 or 270 for the pure rotation tags; 0 for a
     * null file, a missing tag, normal or any mirrored value; and -1 when the file cannot be read.
     * Only that -1 lets callers tell an unreadable file from an unrotated one.
     */
    public static int getExifRotation(File imageFile) {
        if (PatchProxy.isSupport(new Object[]{imageFile}, null, changeQuickRedirect, 7151767)) {
            return (int) PatchProxy.accessDispatch(new Object[]{imageFile}, null, changeQuickRedirect, 7151767);
        }
        if (imageFile == null) return 0;

        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // We only recognise a subset of orientation tag values.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }

        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Writes the EXIF orientation tag for 0, 90, 180 or 270 degrees; any other angle, such as 45
     * or -90, writes the undefined value. The tag is stored as the decimal string of the constant.
     * Returns true once saveAttributes succeeds and false on an IOException while opening or
     * saving the file.
     */
    public static boolean setExifRotation(File imageFile, int newRotation) {
        if (PatchProxy.isSupport(new Object[]{imageFile, new Integer(newRotation)}, null, changeQuickRedirect, 16231113)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{imageFile, new Integer(newRotation)}, null, changeQuickRedirect, 16231113);
        }
        final String orientationRotationValue;

        switch (newRotation) {
            case 90:
                orientationRotationValue = ExifInterface.ORIENTATION_ROTATE_90 + "";
                break;

            case 180:
                orientationRotationValue = ExifInterface.ORIENTATION_ROTATE_180 + "";
                break;

            case 270:
                orientationRotationValue = ExifInterface.ORIENTATION_ROTATE_270 + "";
                break;

            case 0:
                orientationRotationValue = ExifInterface.ORIENTATION_NORMAL + "";
                break;

            default:
                orientationRotationValue = ExifInterface.ORIENTATION_UNDEFINED + "";
        }

        try {
            ExifInterface exifEditor = new ExifInterface(imageFile.getAbsolutePath());
            exifEditor.setAttribute(ExifInterface.TAG_ORIENTATION, orientationRotationValue);
            exifEditor.saveAttributes();
            return true;
        } catch (IOException e) {
            return false;
        }

    }

    /**
     * Decodes a downsampled bitmap in two passes: the first, with inJustDecodeBounds, only fills
     * in the image size, which calculateInSampleSize turns into a sample factor, and the second
     * decodes pixels at that factor. Returns null for an empty path, a missing file, or a width or
     * height request that is not positive; decodeFile also returns null for data it cannot decode.
     */
    public static Bitmap decodeBitmapByPath(String imagePath, int reqWidth, int reqHeight) {
        if (PatchProxy.isSupport(new Object[]{imagePath, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, 5633115)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{imagePath, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, 5633115);
        }
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            return null;
        }
        if (reqWidth > 0 && reqHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Must be cleared before the second pass, otherwise decodeFile again fills in only the
            // bounds and returns no bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imagePath, options);
        } else {
            return null;
        }
    }

    /**
     * Reads only the image bounds (outWidth, outHeight, MIME type) from the URI's stream without
     * allocating pixels. When the resolver is null or the URI cannot be opened, the options come
     * back with those fields unfilled, so callers should check the dimensions before using them.
     */
    public static BitmapFactory.Options getBoundOptionByUri(Context context, Uri uri, String bussiness) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bussiness}, null, changeQuickRedirect, 16370900)) {
            return (BitmapFactory.Options) PatchProxy.accessDispatch(new Object[]{context, uri, bussiness}, null, changeQuickRedirect, 16370900);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            ContentResolverWrapper privacyContentResolver = Privacy.createContentResolver(context, bussiness);
            if (privacyContentResolver != null) {
                inputStream = privacyContentResolver.openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (FileNotFoundException ex) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return options;
    }

    /**
     * Returns a copy of source rotated by rotate degrees through a matrix, sized to the rotated
     * bounds and drawn without filtering, then recycles the source. A null source gives null.
     */
    public static Bitmap rotateBitmap(Bitmap source, float rotate) {
        if (PatchProxy.isSupport(new Object[]{source, new Float(rotate)}, null, changeQuickRedirect, 13484095)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, new Float(rotate)}, null, changeQuickRedirect, 13484095);
        }
        if (null == source) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, w, h, matrix, false);
        // createBitmap can hand back the source itself, for example at 0 degrees; recycling it
        // then would free the returned bitmap, so it is returned untouched.
        if (newBitmap.equals(source)) {
            return newBitmap;
        }
        source.recycle();
        return newBitmap;
    }

    /**
     * Draws the window's decor view into a new ARGB_8888 bitmap at the view's current size. A null
     * activity or window yields a 1x1 ALPHA_8 bitmap instead of null.
     */
    public static Bitmap getScreenBitmap(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 10061979)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 10061979);
        }
        if (activity == null || activity.getWindow() == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        View decorView = activity.getWindow().getDecorView();
        Bitmap screenBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        decorView.draw(canvas);
        return screenBitmap;
    }

    /**
     * Screen height in pixels from the default display's metrics, or 0 for a null activity.
     */
    public static int getScreenHeight(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 11733956)) {
            return (int) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 11733956);
        }
        if (activity == null) {
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Returns the part after the scheme for a file URI, or the DATA column of the first row for a
     * content URI. Other schemes, a null resolver, a null cursor or a cursor with no rows give
     * null.
     */
    public static String getPathFromUri(Context context, Uri uri, String bussniess) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bussniess}, null, changeQuickRedirect, 15711635)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri, bussniess}, null, changeQuickRedirect, 15711635);
        }
        String result = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = uri.getSchemeSpecificPart();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolverWrapper privacyContentResolver = Privacy.createContentResolver(context, bussniess);
            if (privacyContentResolver != null) {
                Cursor cursor = privacyContentResolver.query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
        }
        return result;
    }

    public static int dip2px(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, 15063510)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, 15063510);
        }

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, so 28, where truncation alone would give 27.
        final float scaleValue = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scaleValue + 0.5f);
    }


    /**
     * 计算数组/集合的size
     */
    public static <T> int size(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 607477)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 607477);
        }
        // A null list counts as 0 through isEmpty, so list.size() is only ever called on a
        // non-null list.
        int size = 0;
        if (!isEmpty(list)) {
            size = list.size();
        }
        return size;
    }

    /**
     * 判断数组/集合是否为空
     */
    public static <T> boolean isEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 2761843)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 2761843);
        }
        // Null and zero-length lists are both treated as empty.
        if (list != null && !list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 将long类型的数字解析为字符串时间
     * 需要注意，传入的数字类型，时间精度是毫秒
     */
    public static String format(long timeNumber, String pattern) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeNumber), pattern}, null, changeQuickRedirect, 9284947)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeNumber), pattern}, null, changeQuickRedirect, 9284947);
        }
        // A new SimpleDateFormat per call means no instance is shared, which matters because
        // SimpleDateFormat is not thread-safe; Locale.CHINA fixes localized text such as month and
        // weekday names in the output.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeNumber));
    }

    /**
     * 将时间解析为字符串时间
     */
    public static String format(Date timeDate, String pattern) {
        if (PatchProxy.isSupport(new Object[]{timeDate, pattern}, null, changeQuickRedirect, 11383314)) {
            return (String) PatchProxy.accessDispatch(new Object[]{timeDate, pattern}, null, changeQuickRedirect, 11383314);
        }
        // Same per-call formatter and Locale.CHINA as the long overload, applied to an existing
        // Date.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(timeDate);
    }
}
