package com.meituan.android.edfu.cardscanner.tools;

import com.meituan.android.edfu.cardscanner.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw frame data to a file (the card processor's debug dump of the frames it rejects).
 */
public class FileSaver {
    private static final String TAG = "FileSaver";

    private static volatile FileSaver instance;

    public static FileSaver getInstance() {
        if (instance == null) {
            synchronized (FileSaver.class) {
                if (instance == null) {
                    instance = new FileSaver();
                }
            }
        }
        return instance;
    }

    /** Writes data to path, replacing what was there; false when the file can't be written. */
    public boolean saveFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtils2.logPrefixedAlt(TAG, "save " + path + " failed: " + e.getMessage());
            return false;
        }
    }
}
