package com.sankuai.xm.base.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image helpers of the IM base layer: image types from names and uris, image sizes carried in
 * urls ("w", "h" and "orientation" query parameters), display sizes, and new camera files.
 */
public class ImageUtils {

    private static final String[] SUPPORTED_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /** True for the image types the IM can send (jpg, jpeg, png, gif, bmp, webp), with or without a dot. */
    public static boolean isValidImageType(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        for (String type : SUPPORTED_TYPES) {
            if (type.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportImgType(Uri uri) {
        return isValidImageType(getExtension(uri));
    }

    /** True when type (an image type such as "gif", or a mime type "image/gif") is GIF. */
    public static boolean isGif(String type) {
        return type != null && (type.equalsIgnoreCase("gif") || type.equalsIgnoreCase("image/gif"));
    }

    public static boolean isGif(Uri uri) {
        return isGif(getExtension(uri));
    }

    /**
     * True when the uri's image type is one of filterTypes, a comma-separated list such as
     * "jpg,png,gif"; an empty list accepts every supported image.
     */
    public static boolean isFilterImageType(String filterTypes, Uri uri) {
        String ext = getExtension(uri);
        if (TextUtils.isEmpty(filterTypes)) {
            return isValidImageType(ext);
        }
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        for (String type : filterTypes.split(",")) {
            String t = type.trim();
            if (t.startsWith(".")) {
                t = t.substring(1);
            }
            if (t.equalsIgnoreCase(ext) || ("jpg".equalsIgnoreCase(t) && "jpeg".equalsIgnoreCase(ext))) {
                return true;
            }
        }
        return false;
    }

    /** The file name extension of the uri's path, lower case, or "" without one. */
    private static String getExtension(Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = uri.getPath() == null ? uri.toString() : uri.getPath();
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /** The file path behind a file:// or content:// uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme()) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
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

    public static int getImageWidthFromUrl(String url) {
        return intQueryParameter(url, "w");
    }

    public static int getImageHeightFromUrl(String url) {
        return intQueryParameter(url, "h");
    }

    /** The rotation in degrees (0, 90, 180, 270) the url carries, 0 without one. */
    public static int getImageOrientationFromUrl(String url) {
        return intQueryParameter(url, "orientation");
    }

    private static int intQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Display size of a GIF: its own size scaled to maxWidth (keeping the ratio) when wider, and
     * up to minWidth when narrower; a missing size shows as a maxWidth square.
     */
    public static int[] getGifSizeArr(int width, int height, int maxWidth, int minWidth) {
        if (width <= 0 || height <= 0) {
            return new int[]{maxWidth, maxWidth};
        }
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = maxWidth / (float) width;
        } else if (minWidth > 0 && width < minWidth) {
            scale = minWidth / (float) width;
        }
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /**
     * Display size of an image message: the size turned by orientation (90 and 270 swap width and
     * height), scaled so the longer side is at most maxSize and the shorter at least minSize, as
     * far as both can hold; a missing size shows as a maxSize square.
     */
    public static int[] getImageSizeArr(int width, int height, int orientation, int maxSize, int minSize) {
        if (width <= 0 || height <= 0) {
            return new int[]{maxSize, maxSize};
        }
        int w = width;
        int h = height;
        if (orientation == 90 || orientation == 270) {
            w = height;
            h = width;
        }
        float longer = Math.max(w, h);
        float shorter = Math.min(w, h);
        float scale = 1f;
        if (maxSize > 0 && longer > maxSize) {
            scale = maxSize / longer;
        }
        if (minSize > 0 && shorter * scale < minSize) {
            scale = Math.min(minSize / shorter, maxSize > 0 ? maxSize / shorter : minSize / shorter);
        }
        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));
        if (maxSize > 0) {
            outW = Math.min(outW, maxSize);
            outH = Math.min(outH, maxSize);
        }
        return new int[]{outW, outH};
    }

    /** A new, not yet existing file for a camera picture, in the app's pictures folder. */
    public static File getOutputMediaFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    /** Tells the media store about a saved file, so galleries show it. */
    public static void mediaScan(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
