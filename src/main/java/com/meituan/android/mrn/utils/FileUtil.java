package com.meituan.android.mrn.utils;

import android.content.Context;

import com.meituan.dio.easy.DioFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * bundle 文件的读取、删除与大小统计
 */
public class FileUtil {

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readAllText(File file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAllText(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text of a file inside a dio package; reading it counts as an access (the cleaner keeps used bundles).
     */
    public static String readAllText(DioFile file) {
        String text = readAllTextNotRefreshAccessTime(file);
        if (text != null && file.getArchiveFile().isFile()) {
            file.getArchiveFile().setLastModified(System.currentTimeMillis());
        }
        return text;
    }

    public static String readAllTextNotRefreshAccessTime(DioFile file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = file.getInputStream()) {
            return readAllText(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAllTextNotRefreshAccessTime(File file) {
        return readAllText(file);
    }

    public static String readAllText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The text of an asset, or null when it can't be read; trim drops surrounding white space.
     */
    public static String getContentFromAssets(Context context, String fileName, boolean trim) {
        if (context == null || fileName == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            String text = readAllText(in);
            return trim ? text.trim() : text;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(File file) throws IOException {
        boolean deleted = deleteFile2(file);
        if (!deleted) {
            throw new IOException("Unable to delete " + file);
        }
        return true;
    }

    /**
     * Like deleteFile, but reports failure by its result instead of an exception.
     */
    public static boolean deleteFile2(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile2(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteDirectory(File directory) {
        return deleteFile2(directory);
    }

    /**
     * Deletes the file or folder; false when something is left.
     */
    public static boolean forceDelete(File file) {
        return deleteFile2(file);
    }

    public static long getFileOrDirectorySize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrDirectorySize(child);
            }
        }
        return size;
    }

    public static long getTotalStorageSize(File file) {
        return getFileOrDirectorySize(file);
    }

    public static long getTotalStorageSize(String path) {
        return path == null ? 0 : getFileOrDirectorySize(new File(path));
    }

    public static long getFileSize(File file) {
        return getFileOrDirectorySize(file);
    }
}
