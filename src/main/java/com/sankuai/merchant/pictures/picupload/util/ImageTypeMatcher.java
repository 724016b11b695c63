package com.sankuai.merchant.pictures.picupload.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.ImageUtils4;

/**
 * File helpers for pictures picked to upload: where a picked picture lies, how it is turned, a
 * smaller copy to upload, and removing those copies afterwards.
 */
public class ImageTypeMatcher {

    /** The longer side of an upload copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /** The default clip and picture size of a pick: the screen's width in pixels. */
    public static int getDefaultSize() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The file path of a picked picture: a file uri's path, or the media store's path of a content uri. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** The clockwise turn (0, 90, 180 or 270) that the picture's EXIF orientation asks for. */
    public static int getRotateDegree(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        return ImageUtils4.getExifRotation(filePath);
    }

    /**
     * Writes a JPEG copy of the picture, at most MAX_SIDE pixels on its longer side, to the cache
     * folder, adds its path to resizedPaths (so the caller can remove the copies later) and returns
     * it; null when the picture cannot be read or the copy cannot be written.
     */
    public static String compressImage(Context context, String filePath, List<String> resizedPaths) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ImageUtils4.calculateInSampleSize(bounds, MAX_SIDE, MAX_SIDE);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (resizedPaths != null) {
            resizedPaths.add(out.getAbsolutePath());
        }
        return out.getAbsolutePath();
    }

    /** Removes the files at the given paths. */
    public static void deleteFiles(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                new File(path).delete();
            }
        }
    }

    /**
     * Whether the picture file of a file uri is of the type, judged by its leading bytes (not by
     * its name). A picture that can't be read matches no type.
     */
    public static boolean matches(Uri uri, ImageType type) {
        if (uri == null || type == null || TextUtils.isEmpty(uri.getPath())
                || (uri.getScheme() != null && !ContentResolver.SCHEME_FILE.equals(uri.getScheme()))) {
            return false;
        }
        byte[] head = new byte[12];
        int read = 0;
        FileInputStream in = null;
        try {
            in = new FileInputStream(uri.getPath());
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        switch (type) {
            case JPEG:
                return read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
            case PNG:
                return read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
            case GIF:
                return read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            case WEBP:
                return read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                        && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
            default:
                return false;
        }
    }
}
