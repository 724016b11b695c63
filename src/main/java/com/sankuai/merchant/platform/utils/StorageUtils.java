package com.sankuai.merchant.platform.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps downloaded images (such as the start-up ads): one folder in the app's
 * cache, made on first use.
 */
public final class StorageUtils {
    private static final String IMAGE_DIR = "images";

    private StorageUtils() {
    }

    /** The image folder; null when it cannot be made. */
    public static File getImageDir(Context context) {
        File dir = new File(context.getCacheDir(), IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The image folder, as the readers of the cached images name it. */
    public static File getImageCacheDir(Context context) {
        return new File(context.getCacheDir(), IMAGE_DIR);
    }
}
