package com.sankuai.xm.file.util;

import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.protobase.utils.FileType;

import java.io.File;

/**
 * File helpers of the file module: copying a file, and telling its type from its content.
 */
public class FileUtil {

    public static boolean copyFile(String from, String to) {
        return FileUtils.copyFile(from, to);
    }

    /** Copies from to to; an existing to is replaced only when overwrite is set. */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        if (!overwrite && to != null && new File(to).exists()) {
            return false;
        }
        return FileUtils.copyFile(from, to);
    }

    /** The file's type (its usual extension, such as "jpg" or "gif") read from its first bytes. */
    public static String getFileType(String path) {
        return FileType.getFileType(path);
    }
}
