package com.sankuai.xm.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Path-based file helpers with no Android dependency; see FileUtils for the shared operations.
 */
public class JavaFileUtils {

    public static boolean exists(String path) {
        return FileUtils.isFileExist(path);
    }

    public static long length(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static String makePath(String folder, String name) {
        return FileUtils.makePath(folder, name);
    }

    public static String formatFileSize(long size) {
        return FileUtils.formatFileSize(size);
    }

    /** Deletes the file at path; true when no file is left there. */
    public static boolean delete(String path) {
        FileUtils.deleteFile(path);
        return path == null || !new File(path).exists();
    }

    public static void delete(File file) {
        if (file != null) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
    }

    /** Creates the file and its folders when missing; true when it exists afterwards. */
    public static boolean createNewFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        return FileUtils.copyFile(from, to);
    }

    public static boolean move(String from, String to) {
        return FileUtils.moveFile(from, to);
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String read(String path) {
        return path == null ? null : FileUtils.readFile(new File(path));
    }

    public static InputStream inputStream(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static OutputStream outputStream(String path) throws FileNotFoundException {
        return outputStream(path, false);
    }

    public static OutputStream outputStream(String path, boolean append) throws FileNotFoundException {
        return new FileOutputStream(path, append);
    }

    public static boolean zipMultiFile(String zipPath, String src) {
        return FileUtils.zipMultiFile(zipPath, src);
    }
}
