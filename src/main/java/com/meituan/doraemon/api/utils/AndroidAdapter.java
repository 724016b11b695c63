package com.meituan.doraemon.api.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Storage calls that differ between Android versions.
 */
public final class AndroidAdapter {

    private AndroidAdapter() {
    }

    /**
     * Saves the bitmap as a picture in the shared Pictures folder, named by its type and the time,
     * and returns its URI (a content URI from Android Q on, else a file URI); null when it can't be
     * written. sceneToken names the privacy scene the caller was granted storage for.
     */
    public static Uri saveBitmapToPublicDirectory(Context context, String imgType, Bitmap.CompressFormat format,
                                                  Bitmap bitmap, String sceneToken) {
        if (context == null || bitmap == null || format == null) {
            return null;
        }
        String ext = format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
        String name = imgType + "_" + System.currentTimeMillis() + "." + ext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (ext.equals("jpg") ? "jpeg" : ext));
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out != null && bitmap.compress(format, 100, out)) {
                    return uri;
                }
            } catch (IOException e) {
                // fall through
            }
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                file.delete();
                return null;
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }
}
