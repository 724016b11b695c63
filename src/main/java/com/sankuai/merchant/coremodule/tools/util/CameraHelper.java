package com.sankuai.merchant.coremodule.tools.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageUtils2;
import unnamed.UriPathResolver;

/**
 * Picture helpers of the camera, preview and clip screens: camera rotations, reading pictures
 * scaled down from a Uri or path, their EXIF rotation, and saving shots and clips to files.
 */
public class CameraHelper {
    private static final String TAG = "CameraHelper";
    private static final int JPEG_QUALITY = 90;

    private CameraHelper() {
    }

    /**
     * The rotation to set on the camera's pictures for a device orientation from
     * OrientationEventListener (rounded to a multiple of 90; an unknown orientation counts as 0).
     */
    public static int getRotationForOrientation(int cameraIndex, int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = 0;
        }
        orientation = (orientation + 45) / 90 * 90;
        Camera.CameraInfo info = getCameraInfo(cameraIndex);
        if (info == null) {
            return orientation % 360;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - orientation + 360) % 360;
        }
        return (info.orientation + orientation) % 360;
    }

    /**
     * The display orientation that shows the camera's preview upright on the activity's screen.
     */
    public static int getDisplayRotation(Activity activity, int cameraIndex) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = getCameraInfo(cameraIndex);
        if (info == null) {
            return (360 - degrees) % 360;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static Camera.CameraInfo getCameraInfo(int cameraIndex) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A new file of that name in the camera folder (DCIM/Camera), or null when the folder can't
     * be made.
     */
    public static File createOutputFile(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    /**
     * Saves the bitmap as a JPEG file in the app's picture cache; its file Uri, or null when it
     * could not be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "pictures");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
            out.flush();
            return Uri.fromFile(file);
        } catch (IOException e) {
            LogUtils.log(e.getMessage());
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The picture of the Uri, scaled down to about the screen's size; null when it can't be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            options.inSampleSize = sampleSize(options, metrics.widthPixels, metrics.heightPixels);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** How far a preview may zoom the bitmap in the view (see ImageUtils2.calculateScaleRatio). */
    public static float calculateScale(View view, Bitmap bitmap) {
        return ImageUtils2.calculateScaleRatio(view, bitmap);
    }

    /**
     * The file picture scaled down (by powers of two) to at least reqWidth by reqHeight; a size of
     * 0 sets no bound in that direction. Null for a missing path or an unreadable file.
     */
    public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return sample;
        }
        while ((reqWidth <= 0 || options.outWidth / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)
                && (reqWidth > 0 || reqHeight > 0)) {
            sample *= 2;
        }
        return sample;
    }

    /** The file path of a file Uri, else the one the media store knows for it. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getRealPathFromUri(context, uri);
    }

    /** The file path the media store knows for the Uri; null when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        try {
            return UriPathResolver.getRealPathFromUri(context, uri, TAG);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rotation in degrees the picture's EXIF data asks for; 0 when it has none. */
    public static int readPictureDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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
            return 0;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
