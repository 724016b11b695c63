package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.dawn.utils.BitmapSaver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the core module: the path behind a picked picture's uri, and a picture made
 * small enough to upload.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file path of a file or media-store uri; null when there is none. */
    public static String getPathFromUri(Context context, Uri uri) {
        return BitmapSaver.getPathFromUri(context, uri);
    }

    /**
     * Writes the picture at path as a JPEG of at most maxSizeMb megabytes (lowering the quality,
     * then halving the size, until it fits) to a new temporary file and returns its path; null
     * when the picture cannot be read or written.
     */
    public static String compressImage(String path, int maxSizeMb) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        long maxBytes = Math.max(1, maxSizeMb) * 1024L * 1024L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            out.reset();
            if (quality > 30) {
                quality -= 10;
            } else {
                int width = bitmap.getWidth() / 2;
                int height = bitmap.getHeight() / 2;
                if (width < 1 || height < 1) {
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            File file = File.createTempFile("upload_", ".jpg");
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
