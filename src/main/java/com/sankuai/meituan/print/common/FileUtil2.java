/*
 * Static helpers that find, read and move files: turning a file or content Uri into a filesystem
 * path, reading a text file line by line, reading it only after its MD5 matches an expected value,
 * reading an asset as UTF-8 text, and replacing one file with another by rename. readFileVerified
 * computes the digest through Md5Util and only on a match delegates to readFile. I/O failures are
 * caught and logged rather than thrown, so the read helpers fall back to an empty string. Each
 * method first asks PatchProxy whether to dispatch the call and, if so, returns that result
 * without running its own body.
 */
package com.sankuai.meituan.print.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.t;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.Md5Util;
import unnamed.PrintSdk;

/**
 * 文件相关工具类
 */
public class FileUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    /**
     * 兼容uri文件路径，并返回文件存储目录
     *
     * @param contentUri 文件路径
     * @return 文件存储路径
     */
    public static String getPathFromUri(Uri contentUri) {
        if (PatchProxy.isSupport(new Object[]{contentUri}, null, changeQuickRedirect, 15392208)) {
            return (String) PatchProxy.accessDispatch(new Object[]{contentUri}, null, changeQuickRedirect, 15392208);
        }
        // path stays null when the scheme is neither file nor content, when no resolver is
        // returned, or when the query finds no row or no _data column, so callers can get null as
        // well as an empty string.
        String path = null;
        String scheme = contentUri.getScheme();
        // A Uri parsed from a bare path such as "/sdcard/a.txt" has no scheme and yields "".
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        if (scheme.equals("file")) {
            // For a file Uri the path is taken from the text after the scheme, with no query
            // involved.
            path = contentUri.getSchemeSpecificPart();
        } else if (scheme.equals("content")) {
            // Only the _data column is requested, and the resolver is created from the SDK's own
            // context rather than from any caller context.
            String[] proj = {"_data"};
            t cr = Privacy.createContentResolver(PrintSdk.getInstance().getContext(), "wmprint");
            if (cr != null) {
                Cursor cursor = cr.a(contentUri, proj, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; getColumnIndex returns -1 when the provider
                    // exposes no _data column, which leaves path null.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex >= 0) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
            }
        }
        return path;
    }

    public static String readFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, 14985411)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, 14985411);
        }
        // Stays "" for a missing file, a directory or any read error.
        String text = "";
        File file = new File(filePath);
        if (!file.isDirectory() && file.exists()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    // Every line gets "\n" appended, so "a\r\nb" comes back as "a\nb\n" and any
                    // non-empty result ends with a newline.
                    stringBuilder.append(line).append("\n");
                }
                text = stringBuilder.toString();
                instream.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        } else {
            Log.d("TestFile", "The File doesn't not exist.");
        }
        return text;
    }

    public static String readFileVerified(String filePath, String fileMd5) {
        if (PatchProxy.isSupport(new Object[]{filePath, fileMd5}, null, changeQuickRedirect, 4642054)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath, fileMd5}, null, changeQuickRedirect, 4642054);
        }
        String fileContent = "";
        // Content is read only when the path and the expected digest are both non-empty and the
        // computed MD5 equals it ignoring case, so an uppercase and a lowercase hex digest match;
        // any mismatch returns "".
        if (!TextUtils.isEmpty(filePath)) {
            String md5 = Md5Util.getFileMd5(filePath);
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5)) {
                fileContent = readFile(filePath);
            }
        }
        return fileContent;
    }

    /**
     * 读取assets文件
     *
     * @param context context
     * @param fileUrl 文件路径
     * @return 文件内容
     */
    public static String readAssetText(Context context, String fileUrl) {
        if (PatchProxy.isSupport(new Object[]{context, fileUrl}, null, changeQuickRedirect, 9494186)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, fileUrl}, null, changeQuickRedirect, 9494186);
        }
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(com.meituan.android.paladin.b.b(fileUrl));

            // The asset bytes are read into one buffer sized by available() and decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any exception, including a missing asset, is logged and leaves the result "".
            Logger2.info(e);
        } finally {
            // is stays null when open failed, so close runs only for a stream that was actually
            // opened.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger2.info(e);
                }
            }
        }
        return result;
    }

    /**
     * 移动文件
     *
     * @param srcPath    源文件路径
     * @param targetPath 目标路径
     */
    public static void moveFile(String srcPath, String targetPath) {
        if (PatchProxy.isSupport(new Object[]{srcPath, targetPath}, null, changeQuickRedirect, 15768675)) {
            PatchProxy.accessDispatch(new Object[]{srcPath, targetPath}, null, changeQuickRedirect, 15768675);
            return;
        }
        // Does nothing when either path is null or empty.
        if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(targetPath)) {
            File targetFile = new File(targetPath);
            // The existing target is deleted first, even when the source is missing, so such a
            // call still removes the target.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            File srcFile = new File(srcPath);
            if (srcFile.exists()) {
                try {
                    // The move is a single rename; exceptions it throws, such as a
                    // SecurityException, are logged under the FileUtil tag.
                    srcFile.renameTo(new File(targetPath));
                } catch (Exception e) {
                    Logger2.info("FileUtil", e);
                }
            }
        }
    }
}
