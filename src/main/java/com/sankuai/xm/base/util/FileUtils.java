package com.sankuai.xm.base.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.log.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the IM SDK: cache names for downloaded URLs, copying, moving and deleting, file
 * sizes and MIME types, and handing local files to other apps.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    private static final int BUFFER = 8192;

    /** Name a downloaded URL is cached under: the MD5 of the URL, with no suffix. */
    public static String getCacheFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = HashUtils.MD5(url);
        return name.isEmpty() ? String.valueOf(url.hashCode()) : name;
    }

    /** Joins a folder and a name with exactly one separator. */
    public static String makePath(String folder, String name) {
        if (TextUtils.isEmpty(folder)) {
            return name;
        }
        if (TextUtils.isEmpty(name)) {
            return folder;
        }
        boolean folderSep = folder.endsWith(File.separator);
        boolean nameSep = name.startsWith(File.separator);
        if (folderSep && nameSep) {
            return folder + name.substring(1);
        }
        return folderSep || nameSep ? folder + name : folder + File.separator + name;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                MLog.w(TAG, "deleteFile failed: %s", path);
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.isDirectory() ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        if (!dir.delete()) {
            MLog.w(TAG, "deleteDir failed: %s", dir);
        }
    }

    public static boolean copyFile(String from, String to) {
        return copy(from, to, false);
    }

    public static boolean moveFile(String from, String to) {
        return moveFile(from, to, false);
    }

    /**
     * Moves from to to (appending to it when append is set); the source is deleted once copied.
     * Returns false, leaving the source, when the copy fails.
     */
    public static boolean moveFile(String from, String to, boolean append) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File src = new File(from);
        if (!append && src.renameTo(new File(to))) {
            return true;
        }
        if (!copy(from, to, append)) {
            return false;
        }
        deleteFile(from);
        return true;
    }

    private static boolean copy(String from, String to, boolean append) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || !new File(from).isFile()) {
            return false;
        }
        File dest = new File(to);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest, append)) {
            byte[] buffer = new byte[BUFFER];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            MLog.e(TAG, e, "copy %s -> %s failed", from, to);
            if (!append) {
                dest.delete();
            }
            return false;
        }
    }

    /** Size as text: B, KB, MB or GB with up to two decimals. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /** MIME type for a file name by its extension, "" when unknown. */
    public static String getMimeType(String name) {
        String mime = mimeType(name);
        return mime == null ? "" : mime;
    }

    /** MIME type for a file name by its extension, or null. */
    public static String mimeType(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null && "txt".equals(ext)) {
            mime = "text/plain";
        }
        return mime;
    }

    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buf = new char[BUFFER];
            int read;
            while ((read = reader.read(buf)) != -1) {
                sb.append(buf, 0, read);
            }
            return sb.toString();
        } catch (IOException e) {
            MLog.e(TAG, e, "readFile %s failed", file);
            return null;
        }
    }

    public static boolean writeFile(File file, String content, boolean append) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            MLog.e(TAG, e, "writeFile %s failed", file);
            return false;
        }
    }

    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** The files in a folder, oldest first; empty when it is no folder. */
    public static List<File> sortFiles(String path) {
        File[] files = TextUtils.isEmpty(path) ? null : new File(path).listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }

    /** A folder (created when missing) under the app's cache dir. */
    public static File createCacheFile(String relative) {
        Context context = EnvContext.get().getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir();
        File file = new File(base, relative);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getSDKDefaultLogDir(Context context) {
        return makePath(context.getFilesDir().getAbsolutePath(), "elephant" + File.separator + "log");
    }

    /** The local file behind a file or content uri, or null. */
    public static File getFile(Context context, Uri uri) {
        String path = compatPath(context, uri);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** The local path behind a file or content uri, or "" when it has none. */
    public static String compatPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (context != null && "content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    return path == null ? "" : path;
                }
            } catch (RuntimeException e) {
                MLog.e(TAG, e, "compatPath %s failed", uri);
            }
        }
        return "";
    }

    /**
     * Points intent at the file at path with its MIME type: through authority's FileProvider from
     * Android 7 on (granting read, and write when writable), as a file uri before.
     */
    public static void setIntentDataAndType(Context context, Intent intent, String mimeType, String path,
                                            String authority, boolean writable) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
    }

    /** Zips the file or folder src into zipPath; false on failure. */
    public static boolean zipMultiFile(String zipPath, String src) {
        File source = new File(src);
        if (!source.exists()) {
            return false;
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zip(zos, source, source.getName());
            return true;
        } catch (IOException e) {
            MLog.e(TAG, e, "zipMultiFile %s failed", src);
            return false;
        }
    }

    private static void zip(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[BUFFER];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zos.write(buffer, 0, read);
            }
        }
        zos.closeEntry();
    }

    /** The bytes all files under folder take, subfolders included; 0 for a missing folder. */
    public static long getFolderUsedSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (!folder.isDirectory()) {
            return folder.length();
        }
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderUsedSize(child);
            }
        }
        return size;
    }

    /** Whether shared external storage is mounted and writable. */
    public static boolean isSdcardValid() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }
}
