package com.dianping.horai.utils;

import android.os.Environment;

import java.io.File;

/** Files of the queue app kept on the device. */
public class AudioUtils {

    /**
     * The folder name under the queue app's folder on external storage, made if missing; the app's
     * files dir holds it when external storage can't be written.
     */
    public static File getStorageDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "horai" + File.separator + name);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(CommonUtilsKt.app().getFilesDir(), "horai" + File.separator + name);
            dir.mkdirs();
        }
        return dir;
    }
}
