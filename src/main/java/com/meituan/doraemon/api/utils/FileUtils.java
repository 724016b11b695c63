/*
 * Resolves file-system paths for the app and writes files into them. Bundled assets are copied
 * into the cache directory. Cache and files directories are chosen by whether external storage is
 * mounted. Content, document and file Uris are turned into absolute paths of existing files, and a
 * downloaded response body is saved under a given name. getPathFromUri dispatches on the document
 * provider authority and hands the media lookups to getMediaPathFromUri, which queries the content
 * resolver only when its own path guess does not exist. saveFile calls isInsideDir so the written
 * file stays inside the target directory.
 */
package com.meituan.doraemon.api.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.storage.file.MCFileCenter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ContentResolverWrapper;

public class FileUtils {

    /**
     * Authorities of the system document providers that getPathFromUri switches on.
     */
    public static final String EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents";
    public static final String PROVIDER_MEDIA_DOCUMENTS = "com.android.providers.media.documents";
    public static final String PROVIDERS_DOWNLOADS_DOCUMENTS = "com.android.providers.downloads.documents";

    static {
        a.c(-488623613600897616L);
    }

    /**
     * Copies the asset into a same-named file in the MCFileCenter cache directory, trying up to
     * three times. Each attempt opens a fresh asset stream because copyToFile reads it to the end.
     * Only debug builds throw when every attempt fails; otherwise the cache path is returned
     * whether or not the copy succeeded.
     */
    public static String getAssetFilePath(Context context, String fileName) throws IOException {
        File cacheFile = new File(MCFileCenter.getInstance().getCacheDir(null), fileName);
        boolean success = false;
        for (int i = 0; i < 3; i++) {
            InputStream inputStream = context.getAssets().open(a.e(fileName));
            success = IOUtils.copyToFile(inputStream, cacheFile);
            if (success) {
                break;
            }
        }
        if (!success && APIEnviroment.getInstance().isDebug()) {
            throw new IOException(String.format("copy %s from assets failed", fileName));
        }
        return cacheFile.getAbsolutePath();
    }

    /**
     * External cache is used when storage is mounted and MCFileCenter returns a directory;
     * otherwise the internal cache is used. folderName is only passed on the internal branches,
     * since the external one asks for a null folder.
     */
    public static String getCacheFolderPath(Context context, String folderName) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //外部存储可用
            File externalCachePath = MCFileCenter.getInstance().getExternalCacheDir(null);
            if (externalCachePath != null) {
                filePath = externalCachePath.getAbsolutePath();//外部存储可用
            } else {
                filePath = MCFileCenter.getInstance().getCacheDir(folderName).getAbsolutePath();//外部存储不可用
            }
        } else {
            //外部存储不可用
            filePath = MCFileCenter.getInstance().getCacheDir(folderName).getAbsolutePath();
        }
        new StringBuilder().append("MCAPPs-Path ").append(filePath);
        return filePath;
    }

    /**
     * Returns the entry names under folder, or null when listing throws; an existing but empty
     * folder gives an empty array.
     */
    public static String[] getFilesFromAssets(Context context, String folder) {
        String[] files = null;
        AssetManager assetManager = context.getAssets();
        try {
            files = assetManager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files != null) {
            for (String file : files) {
                new StringBuilder().append("Assets-File ").append(file);
            }
        }
        return files;
    }

    /**
     * Same fallback as getCacheFolderPath but over the files directories, and here folderName is
     * passed on every branch.
     */
    public static String getFolderPath(Context context, String folderName) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //外部存储可用
            File externalFilePath = MCFileCenter.getInstance().getExternalFilesDir(folderName);//外部存储可用
            if (externalFilePath != null) {
                filePath = externalFilePath.getAbsolutePath();//外部存储可用
            } else {
                filePath = MCFileCenter.getInstance().getFilesDir(folderName).getAbsolutePath();//外部存储不可用
            }
        } else {
            //外部存储不可用
            filePath = MCFileCenter.getInstance().getFilesDir(folderName).getAbsolutePath();
        }
        new StringBuilder().append("MCAPPs-Path ").append(filePath);
        return filePath;
    }

    /**
     * A path not already under the external root gets its first segment swapped for that root. For
     * example, with root /storage/emulated/0 and Uri path /external/DCIM/a.jpg, firstSlash is 9
     * and the guess becomes /storage/emulated/0/DCIM/a.jpg. A single-segment path has no second
     * slash, so the guess is null.
     */
    private static String getMediaPathFromUri(Context context, Uri uri, String selection, String[] selectionArgs, String privacyMessage) {
        if (context == null) {
            return null;
        }
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        String targetFile = path;
        final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!path.startsWith(externalRoot)) {
            final int firstSlash = path.indexOf(File.separator, 1);
            if (firstSlash == -1) {
                targetFile = null;
            } else {
                targetFile = externalRoot + path.substring(firstSlash);
            }
        }
        // Only a null or missing guess triggers a resolver query for the DATA column. The first
        // row's value replaces the guess; when there is no row the guess is returned unchanged and
        // may not exist, which getPathFromUri checks.
        boolean needSearch = targetFile == null || !new File(targetFile).exists();
        if (needSearch) {
            ContentResolverWrapper resolver = Privacy.createContentResolver(context, privacyMessage);
            if (resolver != null) {
                String[] columns = {MediaStore.MediaColumns.DATA};
                Cursor cur = resolver.query(uri, columns, selection, selectionArgs, null);
                if (cur != null) {
                    // The cursor is closed on both the row and no-row branches. A column lookup
                    // that throws resets the result to null and is logged.
                    if (cur.moveToFirst()) {
                        try {
                            int index = cur.getColumnIndex(columns[0]);
                            if (index != -1) {
                                targetFile = cur.getString(index);
                            }
                        } catch (IllegalArgumentException e) {
                            targetFile = null;
                            MCLog.codeLog("pickSystemFile", e);
                            e.printStackTrace();
                        } finally {
                            cur.close();
                        }
                    } else {
                        cur.close();
                    }
                }
            }
        }
        return targetFile;
    }

    /**
     * 通过媒体库Uri获取真实路径
     */
    public static String getPathFromUri(Context context, Uri data, String privacyTag) {
        if (context == null) {
            return null;
        }
        String targetFile = null;
        if (data == null) {
            return null;
        }
        // A document id must split on ":" into exactly two parts, e.g. "image:42" gives type image
        // and id 42; any other shape returns null.
        if (DocumentsContract.isDocumentUri(context, data)) {
            final String docId = DocumentsContract.getDocumentId(data);
            String[] split = docId.split(":");
            final String type;
            String id;
            if (split.length == 2) {
                type = split[0];
                id = split[1];
            } else {
                type = null;
                id = null;
            }
            if (type == null) {
                return null;
            }
            final String authority = data.getAuthority();
            if (authority == null) {
                return null;
            }
            // For external storage, "primary:DCIM/a.jpg" maps to the storage root plus DCIM/a.jpg,
            // while other volumes leave the result null. Downloads append the numeric id to the
            // public downloads Uri, and a non-numeric id throws NumberFormatException. Media ids
            // are looked up by _id in the image, video or audio table, and other types leave the
            // result null.
            switch (authority) {
                case EXTERNAL_STORAGE_DOCUMENTS:
                    if ("primary".equals(type)) {
                        targetFile = Environment.getExternalStorageDirectory() + File.separator + id;
                    }
                    break;
                case PROVIDERS_DOWNLOADS_DOCUMENTS:
                    if (!"raw".equals(type)) {
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        targetFile = getMediaPathFromUri(context, contentUri, null, null, privacyTag);
                    } else {
                        // raw document ids carry the file path itself
                        targetFile = id;
                    }
                    break;
                case PROVIDER_MEDIA_DOCUMENTS:
                    Uri contentUri = null;
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }
                    if (contentUri == null) {
                        break;
                    }
                    targetFile = getMediaPathFromUri(context, contentUri, "_id=?",
                            new String[]{id}, privacyTag);
                    break;
            }
        } else if ("content".equalsIgnoreCase(data.getScheme())) {
            // Plain content Uris are resolved with no selection, while file Uris use their path
            // directly.
            targetFile = getMediaPathFromUri(context, data, null, null, privacyTag);
        } else if ("file".equalsIgnoreCase(data.getScheme())) {
            targetFile = data.getPath();
        }
        // Final existence check, so a non-null return always names a file that exists at this
        // moment.
        if (targetFile == null) {
            return null;
        }
        File file = new File(targetFile);
        if (!file.exists()) {
            return null;
        }
        return targetFile;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(Context context, String iconPath, String privacyTag) {
        // An empty path gives false. The path is resolved through BitmapUtil rather than this
        // class, and the result is true only for an existing regular file, so directories give
        // false.
        boolean isFileExist = false;
        if (!TextUtils.isEmpty(iconPath)) {
            String path = BitmapUtil.getPathFromUri(context, Uri.parse(iconPath), privacyTag);
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                isFileExist = true;
            }
        }
        return isFileExist;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator stops a
     * sibling such as /data/ab from matching /data/a, and the length check rejects the directory
     * itself. For example, a name of "../x" under /data/a becomes /data/x and is rejected.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath) && filePath.length() > dirPath.length();
    }

    /**
     * Streams the body into path/saveFileName in 2048-byte chunks, creating the directory and
     * replacing any existing file. Read and write errors propagate, while errors on closing in
     * finally are only printed.
     */
    public static File saveFile(ResponseBody body, String path, String saveFileName) throws IOException {
        byte[] buffer = new byte[2048];
        int len = 0;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        long totalSize = 0;
        try {
            inputStream = body.source();
            long totalLength = body.contentLength();

            File dir = new File(path + File.separator);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(path + File.separator + saveFileName);
            if (!isInsideDir(dir, file)) {
                throw new IOException(String.format("invalid file name %s", saveFileName));
            }
            if (file.exists()) file.delete();
            outputStream = new FileOutputStream(file);
            int progress = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                totalSize += len;
                outputStream.write(buffer, 0, len);
                // Multiplying before dividing keeps integer division from truncating to zero: 1024
                // of 4096 bytes gives 1024*100/4096 = 25.
                progress = (int) (totalSize * 100 / totalLength);
                new StringBuilder().append("DownloadFile progress:").append(progress).append(" total:").append(totalLength);
            }
            outputStream.flush();
            return file;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
