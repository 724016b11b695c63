package com.dianping.titans.service;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the service worker keeps its files, under the app's files folder:
 * titans_sw/meta (the scope usage), titans_sw/tmp (resources waiting for a retry and their info),
 * titans_sw/scope/&lt;md5 of scope&gt; (the scope's cached resources, one file a cache key) and its
 * bundle folder (the offline bundle zip, its diff and info). Only folders stand in titans_sw itself.
 */
public final class FileUtil {
    private static final String BASE_DIR = "titans_sw";
    private static final String META_DIR = "meta";
    private static final String TMP_DIR = "tmp";
    private static final String SCOPE_DIR = "scope";
    private static final String BUNDLE_DIR = "bundle";
    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getBaseDir() {
        Context context = ServiceWorkerManager.getInstance().getContext();
        return mkdirs(new File(context.getFilesDir(), BASE_DIR));
    }

    public static File getTmpDir() throws IOException {
        File dir = mkdirs(new File(getBaseDir(), TMP_DIR));
        if (!dir.isDirectory()) {
            throw new IOException("can't create " + dir);
        }
        return dir;
    }

    /** The info of the resources in the tmp folder, by file name; its name keeps it out of the retry list. */
    public static File getTmpOffBundleInfoFile() throws IOException {
        return new File(getTmpDir(), "off-bundle-info");
    }

    public static File getScopeUsageFile() throws IOException {
        File dir = mkdirs(new File(getBaseDir(), META_DIR));
        if (!dir.isDirectory()) {
            throw new IOException("can't create " + dir);
        }
        return new File(dir, "scope-usage");
    }

    public static File getScopeDir(String scope) {
        return mkdirs(new File(new File(getBaseDir(), SCOPE_DIR), Util.getUrlMD5Safe(scope)));
    }

    public static File getOffBundleDir(String scope) {
        return mkdirs(new File(getScopeDir(scope), BUNDLE_DIR));
    }

    public static File getOffBundleFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.zip");
    }

    public static File getOffBundleDiffFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.diff");
    }

    public static File getOffBundlePatchedFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle.patched");
    }

    public static File getOffBundleInfoFile(String scope) {
        return new File(getOffBundleDir(scope), "bundle-info");
    }

    /** The cache key of a url: md5 of the url without its fragment, and without its query when noQuery. */
    public static String getCacheKey(String url, boolean noQuery) {
        String target = url == null ? "" : url;
        int hash = target.indexOf('#');
        if (hash >= 0) {
            target = target.substring(0, hash);
        }
        if (noQuery) {
            int query = target.indexOf('?');
            if (query >= 0) {
                target = target.substring(0, query);
            }
        }
        return Util.getUrlMD5Safe(target);
    }

    /** The bytes under file: its length, or the sum of what a folder holds. */
    public static long getFileSize(File file) {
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
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Deletes file, and a folder with all it holds. */
    public static void deleteFileForce(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileForce(child);
                }
            }
        }
        file.delete();
    }

    public static String readFile(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStreamWithClose(new FileInputStream(file), out);
        return out.toString("UTF-8");
    }

    public static void writeFile(File file, String text) throws IOException {
        mkdirs(file.getParentFile());
        OutputStream out = new FileOutputStream(file);
        try {
            out.write((text == null ? "" : text).getBytes("UTF-8"));
        } finally {
            Util.closeCloseable(out);
        }
    }

    /** Writes the stream into file and closes the stream. */
    public static void writeFileWithClose(File file, InputStream in) throws IOException {
        mkdirs(file.getParentFile());
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            Util.closeCloseable(in);
            throw e;
        }
        copyStreamWithClose(in, out);
    }

    /** Copies in to out to the end, then closes both. */
    public static void copyStreamWithClose(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            Util.closeCloseable(in);
            Util.closeCloseable(out);
        }
    }
}
