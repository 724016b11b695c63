package com.dianping.video.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.t;

import java.io.InputStream;

/**
 * Image orientation: the turn (degrees) that a picture's EXIF orientation asks for.
 */
public class b {

    /**
     * The turn in degrees (0, 90, 180 or 270) of the image at uri: a content URI is read through
     * the privacy content resolver of the scene token, anything else as a file path. 0 when the
     * image has no orientation or can't be read.
     */
    public static int c(Context context, String sceneToken, String uri) {
        if (uri == null) {
            return 0;
        }
        try {
            ExifInterface exif;
            if (URLUtil.isContentUrl(uri)) {
                t resolver = Privacy.createContentResolver(context, sceneToken);
                InputStream in = resolver.k(Uri.parse(uri));
                if (in == null) {
                    return 0;
                }
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                String path = URLUtil.isFileUrl(uri) ? Uri.parse(uri).getPath() : uri;
                exif = new ExifInterface(path);
            }
            return toDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int toDegrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
