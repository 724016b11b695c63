/*
 * Loads, orients, scales and saves images for an image picker, plus a few small storage, display,
 * list and date helpers. Decoding runs in two passes. getBoundOptionByUri reads only the image
 * size through the ContentResolver, calculateInSampleSize turns that size into a power-of-two
 * downsampling factor, and getBitmapByUri or getBitmapAsLargeAsPossible then decode the real
 * pixels from the file path found by getPathFromUri. Both decoders rotate the result by the angle
 * from getExifOrientation. The class holds no shared state apart from constants and the static
 * redirect field that every method checks first.
 */
package com.meituan.doraemon.component.imagepicker.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every method opens with the same guard: if PatchProxy reports a replacement registered through
 * changeQuickRedirect, the method returns the dispatched result and skips its own body, so edits
 * to a body have no effect while such a replacement is active.
 */
public class BitmapUtil {
    /**
     * Permission string checked by hasExternalStoragePermission before the external cache
     * directory is chosen.
     */
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Both URI prefix spellings are matched in getExifOrientation, so a path passed as a file URI
     * string is turned back into a plain path before ExifInterface opens it.
     */
    public static final String FILE_SCHEME = "file://";
    public static final String FILE_SCHEME_UPPERCASE = "FILE://";
    /**
     * Tag passed to MCLog for every failure this class logs.
     */
    private static final String TAG = "BitmapUtil";
    /**
     * Stays null unless a patch is installed, and while it is null each guard falls through to the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap getCompressBitmapByUri(Context context, Uri uri, int specWidth, int specHeight) {
        if (PatchProxy.isSupport(new Object[]{context, uri, specWidth, specHeight}, null, changeQuickRedirect,true,"2a35d78ba5853ef1bbf9e92de4ab8565",4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{context, uri, specWidth, specHeight}, null, changeQuickRedirect,true,"2a35d78ba5853ef1bbf9e92de4ab8565");
        }
        //第一次解析将inJustDecodeBounds设置为true，获取到outWidth,outHeight
        BitmapFactory.Options options = getBoundOptionByUri(context, uri);
        // The bounds pass leaves outWidth and outHeight in options, and the same options object is
        // then reused for the full decode.
        int inSampleSize = calculateInSampleSize(options, specWidth, specHeight);
        //上面获取宽哥高是用来计算inSampleSize的，设置之后便不再使用，所以才有下面的decodeStream
        return getBitmapByUri(context, uri, options, inSampleSize);
    }

    /**
     * Returns the larger of the bitmap-to-view ratios, then divides by the width ratio when the
     * bitmap is narrower than the view; a null argument gives 1.
     */
    public static float getScale(View containerView, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{containerView, bitmap}, null, changeQuickRedirect,true,"3f83d266475db82fa651f1585c80bc1e",4611686018427387904L)) {
            return (float)PatchProxy.accessDispatch(new Object[]{containerView, bitmap}, null, changeQuickRedirect,true,"3f83d266475db82fa651f1585c80bc1e");
        }
        float scale = 1.0f;
        if (containerView != null && bitmap != null) {
            float viewWidth = containerView.getMeasuredWidth();
            float viewHeight = containerView.getMeasuredHeight();
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            float xScale = 1;
            // A view that has not been measured yet reports 0, so that axis keeps ratio 1 instead
            // of dividing by zero.
            if (viewWidth != 0) {
                xScale = bitmapWidth / viewWidth;
            }
            float yScale = 1;
            if (viewHeight != 0) {
                yScale = bitmapHeight / viewHeight;
            }
            // Example: a 1000x2000 view and a 500x3000 bitmap give xScale 0.5 and yScale 1.5, so
            // scale is 1.5; the bitmap is narrower, so it becomes 1.5 / 0.5 = 3.0.
            scale = xScale > yScale ? xScale : yScale;
            if (bitmapWidth < viewWidth) {
                scale /= xScale;
            }
        }
        return scale;
    }

    /**
     * 将 Bitmap 以 JPEG 保存到指定目录，返回文件 Uri
     *
     * @param maxSize   最大多少字节
     */
    public static Uri saveBitmapLimitSize(Bitmap bitmap, String directory, int quality, long maxSize) {
        if (PatchProxy.isSupport(new Object[]{bitmap, directory, quality, maxSize}, null, changeQuickRedirect,true,"1bf8e132ec72ed12da5fd65064997ed8",4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{bitmap, directory, quality, maxSize}, null, changeQuickRedirect,true,"1bf8e132ec72ed12da5fd65064997ed8");
        }
        // The directory is created on demand and the mkdirs result is not checked, so an unusable
        // directory shows up only as an IOException when the stream is opened, which returns null.
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp keeps names distinct, but two saves in the same millisecond to
        // the same directory write to the same file.
        String filename = "/photo_" + System.currentTimeMillis() + ".jpg";
        File file = new File(dir + filename);
        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Lowers quality by 10 and re-encodes while the JPEG is over maxSize and quality is
            // still above 10. Starting at 85, it tries 75, 65 and so on down to 15 and then 5,
            // then stops. The result is written even if it is still larger than maxSize.
            while (true) {
                byte[] bytes = baos.toByteArray();
                if (bytes.length > maxSize && quality > 10) {
                    quality -= 10;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                } else {
                    break;
                }
            }
            // The file is written only after the loop, so a failed encode never leaves a partial
            // file behind.
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // On success the stream was already closed inside the try, so only the error path
            // needs the extra close.
            BitmapUtil.closeSafely(fos);
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 将 Bitmap 以 JPEG 保存到指定目录，不限制大小，返回文件 Uri
     */
    public static Uri saveBitmap(Bitmap bitmap, String directory, int quality) {
        if (PatchProxy.isSupport(new Object[]{bitmap, directory, quality}, null, changeQuickRedirect,true,"20b5fe3ab1435b6e121265c6252c96c9",4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{bitmap, directory, quality}, null, changeQuickRedirect,true,"20b5fe3ab1435b6e121265c6252c96c9");
        }
        // A byte array's length can never exceed Integer.MAX_VALUE, so the size loop never
        // re-encodes and the bitmap is saved once at the given quality.
        return saveBitmapLimitSize(bitmap, directory, quality, Integer.MAX_VALUE);
    }

    /**
     * Opens the URI through the ContentResolver with inJustDecodeBounds, so only outWidth,
     * outHeight and the MIME type are filled and no pixels are allocated. If the stream cannot be
     * opened, the options come back with their size fields unfilled.
     */
    public static BitmapFactory.Options getBoundOptionByUri(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect,true,"cc60595da060bc1254853ee819571f15",4611686018427387904L)) {
            return (BitmapFactory.Options)PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect,true,"cc60595da060bc1254853ee819571f15");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (FileNotFoundException e) {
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
     * Decodes from the file path, not from the URI, so a URI that getPathFromUri cannot map to an
     * existing file returns null even if the ContentResolver could open it.
     */
    private static Bitmap getBitmapByUri(Context context, Uri uri, BitmapFactory.Options options, int inSampleSize) {
        if (PatchProxy.isSupport(new Object[]{context, uri, options, inSampleSize}, null, changeQuickRedirect,true,"989e499b499d9825f330675489e106c9",4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{context, uri, options, inSampleSize}, null, changeQuickRedirect,true,"989e499b499d9825f330675489e106c9");
        }
        Bitmap bitmap = null;
        String filePath = getPathFromUri(context, uri);
        if (!isFileExist(filePath)) {
            return bitmap;
        }
        FileInputStream fis = null;
        try {
            options.inSampleSize = inSampleSize;
            // The options object arrives from the bounds pass with inJustDecodeBounds still true;
            // without resetting it, decodeStream would return no bitmap.
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves memory
            // use; transparency in the source is dropped.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            fis = new FileInputStream(filePath);
            Bitmap decoded = BitmapFactory.decodeStream(fis, null, options);
            // The EXIF angle is read from the file itself, because the decoder does not apply the
            // orientation tag, and a sideways photo would otherwise stay sideways.
            int degree = getExifOrientation(filePath);
            if (decoded != null && degree != 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);
                Bitmap bMapRotate = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
                bitmap = bMapRotate;
            } else {
                bitmap = decoded;
            }
        } catch (FileNotFoundException | OutOfMemoryError e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Doubles the factor from 1 while half the source size, divided by the factor, is still larger
     * than the requested size on either axis. Example: a 4000x3000 image with a 640x1000 request
     * gives halves of 2000 and 1500; factor 2 leaves a width of 1000, which is over 640, and
     * factor 4 gives 500 and 375, so it returns 4. If options holds no size, it returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        if (PatchProxy.isSupport(new Object[]{options, reqWidth, reqHeight}, null, changeQuickRedirect,true,"3e3efe64c8a962edef8840ca76c400e2",4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{options, reqWidth, reqHeight}, null, changeQuickRedirect,true,"3e3efe64c8a962edef8840ca76c400e2");
        }
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 根据Uri获取文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect,true,"67c3b8e7dbdbb4a307c83c4a52db346c",4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect,true,"67c3b8e7dbdbb4a307c83c4a52db346c");
        }
        String filePath = null;
        String scheme = uri.getScheme();
        // For file URIs the part after the scheme is used as the path. For content URIs the first
        // row of the MediaStore DATA column is used. Any other scheme, or an empty cursor, gives
        // null.
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getSchemeSpecificPart();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                // The cursor is closed only when the query returned one; a null cursor leaves
                // filePath null.
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 大图展示方式
     */
    public static Bitmap getHugeImage(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect,true,"c059924093df123daa05023ad3dcf5e5",4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect,true,"c059924093df123daa05023ad3dcf5e5");
        }
        Bitmap bitmap = null;
        // Estimates free heap as the VM limit minus what is already reserved plus the unused part
        // of that reservation.
        long maxMemory = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        // With at least 16 MiB of headroom, it tries full resolution first, then halves the
        // sampling up to a factor of 4.
        if (maxMemory >= 16 * 1024 * 1024) {
            //足够
            bitmap = getBitmapAsLargeAsPossible(context, uri, 1, 4);
        }
        // Reached when memory was short or all three sampled decodes failed; the image is then
        // fitted to roughly 640x1000 through calculateInSampleSize.
        if (bitmap == null) { //降级策略
            bitmap = getCompressBitmapByUri(context, uri, 640, 1000);
        }
        return bitmap;
    }

    /**
     * 尽量大地加载图片
     *
     * @param maxSampleSize 最大采样率 1 2 4 8 16 ...
     */
    public static Bitmap getBitmapAsLargeAsPossible(Context context, Uri uri,
                                                    int sampleSize, int maxSampleSize) {
        if (PatchProxy.isSupport(new Object[]{context, uri, sampleSize, maxSampleSize}, null, changeQuickRedirect,true,"d0014bb7e8da24d283e8e6c881409ea7",4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{context, uri, sampleSize, maxSampleSize}, null, changeQuickRedirect,true,"d0014bb7e8da24d283e8e6c881409ea7");
        }
        Bitmap bitmap = null;
        String filePath = getPathFromUri(context, uri);
        if (!isFileExist(filePath)) {
            return null;
        }
        FileInputStream fis = null;
        // Only the bounds pass goes through the ContentResolver; the decodes below read the file
        // path, and a new stream is opened on each attempt because a consumed stream cannot be
        // rewound.
        BitmapFactory.Options options = getBoundOptionByUri(context, uri);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 至少尝试一次，失败后加倍采样率，直到达到最大采样率
        while (true) {
            fis = null;
            try {
                options.inSampleSize = sampleSize;
                fis = new FileInputStream(filePath);
                Bitmap decoded = BitmapFactory.decodeStream(fis, null, options);
                int degree = getExifOrientation(filePath);
                if (decoded != null && degree != 0) {
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    Bitmap bMapRotate = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
                    decoded = bMapRotate;
                }
                bitmap = decoded;
            } catch (FileNotFoundException | OutOfMemoryError e) {
                MCLog.codeLog(TAG, e);
            } finally {
                BitmapUtil.closeSafely(fis);
            }
            if (bitmap != null || sampleSize >= maxSampleSize) {
                break;
            }
            sampleSize *= 2;
        }
        return bitmap;
    }

    public static boolean isFileExist(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect,true,"31ad0fc08e69b99ae06b342dc84a9deb",4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect,true,"31ad0fc08e69b99ae06b342dc84a9deb");
        }
        // A null path makes the File constructor throw NullPointerException, which is caught here,
        // so null yields false.
        try {
            File f = new File(str);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle of 90, 180 or 270. Any other value,
     * including mirrored orientations, a missing tag, an unreadable file or a null path, yields 0.
     */
    public static int getExifOrientation(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect,true,"9ecae19979f39fefe11681136bd453ee",4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect,true,"9ecae19979f39fefe11681136bd453ee");
        }
        int degree = 0;
        try {
            if (filePath.startsWith(FILE_SCHEME) || filePath.startsWith(FILE_SCHEME_UPPERCASE)) {
                filePath = Uri.parse(filePath).getPath();
            }
            ExifInterface exif = new ExifInterface(filePath);
            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                // A non-numeric tag value throws NumberFormatException, which the catch below
                // turns into 0.
                switch (Integer.parseInt(orientation)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            MCLog.codeLog(TAG, e);
        }
        return degree;
    }

    /**
     * 获取屏幕高度（px）
     */
    public static int getScreenHeight(Activity activity) {
        // Returns 0 for a null activity; otherwise it returns the default display's height in
        // pixels as reported by DisplayMetrics.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect,true,"1d9eca53635d9942dbe9bda9aa59b1e1",4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect,true,"1d9eca53635d9942dbe9bda9aa59b1e1");
        }
        if (activity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    /**
     * Prefers the external app cache when storage is mounted and the write permission is granted,
     * then falls back to the internal cache. When both are null, it shows a toast asking the user
     * to reinstall, logs the failure and returns null, so callers must handle null.
     */
    public static File getCacheDirectory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect,true,"c54a0ab84a104778c99cd223a263b72a",4611686018427387904L)) {
            return (File)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,true,"c54a0ab84a104778c99cd223a263b72a");
        }
        File appCacheDir = null;
        if (externalMemoryAvailable() && hasExternalStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            Toast.makeText(context, "请重新安装APP", Toast.LENGTH_SHORT).show();
            MCLog.codeLog(TAG, "Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect,true,"9aac259f951316200db79712624bfa00",4611686018427387904L)) {
            return (File)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,true,"9aac259f951316200db79712624bfa00");
        }
        // Builds the path <external storage>/Android/data/<package name>/cache by hand instead of
        // asking the Context for it.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                MCLog.codeLog(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                // A .nomedia marker stops media scanners from indexing cached images. It is
                // created only when the directory is first made, and failing to create it does not
                // prevent the directory from being returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                MCLog.codeLog(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public static boolean externalMemoryAvailable() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect,true,"3376f43a66445b93252798e8c5b54ea6",4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect,true,"3376f43a66445b93252798e8c5b54ea6");
        }
        boolean sdCardWritable = false;
        try {
            // Only the MEDIA_MOUNTED state counts as available, since read-only and unmounted
            // states cannot be written to. An exception while reading the state also counts as
            // unavailable.
            sdCardWritable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
        }
        return sdCardWritable;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect,true,"4b851a81dc04cbd3b6941b61bff220e5",4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,true,"4b851a81dc04cbd3b6941b61bff220e5");
        }
        // checkCallingOrSelfPermission also accepts the app's own grant when no IPC call is in
        // progress.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static <T> boolean isEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect,true,"933565019d07e04a0e2de29c74ce960e",4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect,true,"933565019d07e04a0e2de29c74ce960e");
        }
        // Treats a null list the same as an empty one, so size below returns 0 for null instead of
        // throwing.
        return list == null || list.isEmpty();
    }

    public static <T> int size(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect,true,"3c09ab2e1309b31174770e55b87108fc",4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect,true,"3c09ab2e1309b31174770e55b87108fc");
        }
        return isEmpty(list) ? 0 : list.size();
    }

    public static int dip2px(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, dpValue}, null, changeQuickRedirect,true,"6538a4de77bf0ff5a8fcb4448be7fc06",4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{context, dpValue}, null, changeQuickRedirect,true,"6538a4de77bf0ff5a8fcb4448be7fc06");
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String format(Date d, String pattern) {
        if (PatchProxy.isSupport(new Object[]{d, pattern}, null, changeQuickRedirect,true,"7a4fb8fd28e1b2ac42090965c8f9f904",4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{d, pattern}, null, changeQuickRedirect,true,"7a4fb8fd28e1b2ac42090965c8f9f904");
        }
        // A new formatter is built on each call, so calls share no formatter state across threads.
        // Locale.CHINA fixes month and weekday names regardless of the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(d);
    }

    public static String format(long t, String pattern) {
        if (PatchProxy.isSupport(new Object[]{new Long(t), pattern}, null, changeQuickRedirect,true,"2aec97b8a3444e17173c9559ac384edd",4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Long(t), pattern}, null, changeQuickRedirect,true,"2aec97b8a3444e17173c9559ac384edd");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(t));
    }

    /**
     * Returns null when external storage is not mounted or the public Pictures directory cannot be
     * created. The returned File is only a path; nothing is created on disk.
     */
    public static File getOutputMediaFile(String filename) {
        if (PatchProxy.isSupport(new Object[]{filename}, null, changeQuickRedirect,true,"a26be191bf7f9e27fd0bc42990a1fbaa",4611686018427387904L)) {
            return (File)PatchProxy.accessDispatch(new Object[]{filename}, null, changeQuickRedirect,true,"a26be191bf7f9e27fd0bc42990a1fbaa");
        }
        if (!BitmapUtil.externalMemoryAvailable()) {
            return null;
        }
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return new File(mediaStorageDir.getPath() + File.separator + filename);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (PatchProxy.isSupport(new Object[]{bitmap, degree}, null, changeQuickRedirect,true,"5045f19b41580b0b74808e06a2cb8612",4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{bitmap, degree}, null, changeQuickRedirect,true,"5045f19b41580b0b74808e06a2cb8612");
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // Bitmap.createBitmap may return the source instance itself when the matrix changes
        // nothing, for example at 0 degrees. The identity check keeps the method from recycling
        // the bitmap it is about to return.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        if (bitmap1.equals(bitmap)) {
            return bitmap1;
        }
        // The input is recycled whenever a new bitmap was produced, so callers must use only the
        // returned bitmap afterward.
        bitmap.recycle();
        return bitmap1;
    }

    /**
     * Accepts null and silently ignores an IOException from close, so it can run on error paths
     * without throwing again.
     */
    public static void closeSafely(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect,true,"7fbff6246bf5e0e0643732fdc5d353c9",4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect,true,"7fbff6246bf5e0e0643732fdc5d353c9");
            return;
        }
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

}
