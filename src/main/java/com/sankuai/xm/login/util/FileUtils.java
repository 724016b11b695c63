package com.sankuai.xm.login.util;

import android.content.Context;

import java.io.File;

/**
 * Where the IM SDK keeps its files: the app's own storage, which needs no storage permission.
 */
public class FileUtils {

    /**
     * The app's external files folder, or its internal files folder when no external storage is
     * mounted; "" without a context.
     */
    public static String getDefaultStorageDir(Context context) {
        if (context == null) {
            return "";
        }
        File dir = null;
        try {
            dir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            dir = null;
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
