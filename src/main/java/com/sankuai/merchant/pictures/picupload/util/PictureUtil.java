package com.sankuai.merchant.pictures.picupload.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers of saving pictures to the device: whether shared storage can be written, and making a
 * saved picture show in the gallery.
 */
public class PictureUtil {

    private PictureUtil() {
    }

    /** True when shared (external) storage is mounted writable. */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Asks the media scanner to add the saved file, so it shows in the gallery. */
    public static void addToGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
