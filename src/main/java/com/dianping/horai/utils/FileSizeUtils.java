package com.dianping.horai.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Sizes of the audio files and folders the voice screens show ("1.25MB"), and the file copies and
 * deletes they make.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** The size of the file or folder at path, formatted; "0B" when there is nothing there. */
    public static String getFileSize(String path) {
        return formatSize(sizeOf(path == null ? null : new File(path)));
    }

    /** The size of the file at path in megabytes; 0 when there is none. */
    public static double b(String path) {
        return sizeOf(path == null ? null : new File(path)) / (1024.0 * 1024.0);
    }

    /** bytes as B, KB, MB or GB with up to two decimals. */
    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (bytes <= 0) {
            return "0B";
        } else if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Same as {@link #formatSize(long)}. */
    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** Deletes the file or folder at path; true when nothing is left there. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return true;
        }
        return delete(new File(path));
    }

    /** Copies the file from to the path to, making its folder; true when copied. */
    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }
        File source = new File(from);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
