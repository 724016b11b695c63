package com.sankuai.merchant.platform.base.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.Surface;
import android.view.View;

import java.io.File;

import unnamed.ImageUtils;

/**
 * The older picture screens' bitmap helpers: reading a picked picture, its EXIF turn, the camera's
 * turns, and saving a clipped picture or a new photo file. The reading and saving are done by
 * {@link ImageUtils}.
 */
public final class BitmapSaver {
    /** The preview's largest side, in pixels, when a picture is loaded whole. */
    private static final int PREVIEW_MAX_SIDE = 2048;

    private BitmapSaver() {
    }

    /** The bytes of the picture at the uri, or null when it can't be read. */
    public static byte[] readImage(Context context, Uri uri) {
        return ImageUtils.getImageSource(context, uri);
    }

    /** Decodes the picture at least reqWidth wide and reqHeight high (0: that side is free). */
    public static Bitmap decodeScaled(byte[] data, int reqWidth, int reqHeight) {
        return ImageUtils.decodeScaledBitmap(data, reqWidth, reqHeight);
    }

    /** The file path of the picture at the uri (a file uri, or the media store's path). */
    public static String getRealFilePath(Context context, Uri uri) {
        return ImageUtils.getImageFilePath(context, uri);
    }

    /** The clockwise turn (0, 90, 180 or 270) that the picture file's EXIF orientation asks for. */
    public static int readPictureDegree(String filePath) {
        return ImageUtils.readRotationDegree(filePath);
    }

    /** The picture at the uri for a preview, its longer side at most 2048 pixels; null when unreadable. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        byte[] data = readImage(context, uri);
        if (data == null) {
            return null;
        }
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth >= bounds.outHeight) {
            return decodeScaled(data, Math.min(bounds.outWidth, PREVIEW_MAX_SIDE), 0);
        }
        return decodeScaled(data, 0, Math.min(bounds.outHeight, PREVIEW_MAX_SIDE));
    }

    /**
     * The zoom at which the picture fills the container on its tighter side: for a long, narrow
     * picture, how far it must be scaled up to fill the width. 1 for no picture or no size yet.
     */
    public static float computeMaxScale(View container, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
                || container.getWidth() <= 0 || container.getHeight() <= 0) {
            return 1.0f;
        }
        float fitScale = Math.min((float) container.getWidth() / bitmap.getWidth(),
                (float) container.getHeight() / bitmap.getHeight());
        float fillScale = Math.max((float) container.getWidth() / bitmap.getWidth(),
                (float) container.getHeight() / bitmap.getHeight());
        return fillScale / fitScale;
    }

    /** Saves a clipped picture in the app's cache; its file uri, or null when it can't be saved. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        return ImageUtils.saveClipBitmap(context, bitmap);
    }

    /** A new file of that name in the pictures folder of the shared storage, or null without one. */
    public static File createFile(String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, fileName);
    }

    /** The preview turn for the camera, so that its picture shows upright in the activity's current rotation. */
    public static int getDisplayRotation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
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
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The JPEG turn for a photo taken with the device held at orientation degrees (as an
     * OrientationEventListener reports, rounded to 0/90/180/270; unknown counts as 0).
     */
    public static int getCameraRotation(int cameraId, int orientation) {
        if (orientation == android.view.OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rounded = ((orientation + 45) / 90 * 90) % 360;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - rounded + 360) % 360;
        }
        return (info.orientation + rounded) % 360;
    }
}
