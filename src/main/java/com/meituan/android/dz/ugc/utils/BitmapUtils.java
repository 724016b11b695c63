package com.meituan.android.dz.ugc.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Bitmap helpers of the UGC media module.
 */
public class BitmapUtils {

    /**
     * The width and height of the image file at path (a path or file:// URI), read from its
     * header only; null when there is no such image.
     */
    public static int[] getImageSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String filePath = URLUtil.isFileUrl(path) ? Uri.parse(path).getPath() : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
