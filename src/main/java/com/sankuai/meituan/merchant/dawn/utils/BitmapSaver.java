package com.sankuai.meituan.merchant.dawn.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.sankuai.merchant.MerchantApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the media editor's results to JPEG files in the app's cache and finds the file behind
 * a picked picture.
 */
public final class BitmapSaver {
    private static final String DIR = "dawn";

    private BitmapSaver() {
    }

    /** The bitmap as a new JPEG of the given quality in the cache; null when it cannot be written. */
    public static Uri save(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(MerchantApplication.getInstance().getCacheDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "dawn_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                DawnLogger.log("save bitmap failed: compress returned false");
                return null;
            }
            out.flush();
            return Uri.fromFile(file);
        } catch (IOException e) {
            DawnLogger.log("save bitmap failed: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already written or failed above
                }
            }
        }
    }

    public static Uri saveBitmap(Bitmap bitmap, int quality) {
        return save(bitmap, quality);
    }

    /** The file path of a file or media-store uri; null when there is none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
