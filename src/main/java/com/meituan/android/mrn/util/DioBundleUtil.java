package com.meituan.android.mrn.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.dio.easy.DioFile;

import java.io.File;

/**
 * 指向已装 bundle 的 dio 包内文件的 file:// 地址: 包文件之后的路径即包中的文件
 * (如 file:///.../mrn_dio/rn_biz_entry_1.0.0/images/a.png)
 */
public class DioBundleUtil {

    private static final String DIO_DIR_SEGMENT = "/" + MRNStorageManager.DIO_DIR + "/";

    public static boolean isDioFileUri(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && path.contains(DIO_DIR_SEGMENT) && archiveOf(path) != null;
    }

    /**
     * The file inside the dio package that the address names; null when it names none.
     */
    public static DioFile getDioFile(Uri uri) {
        if (!isDioFileUri(uri)) {
            return null;
        }
        String path = uri.getPath();
        File archive = archiveOf(path);
        String entry = path.substring(archive.getPath().length());
        return new DioFile(archive, entry);
    }

    /**
     * The file inside the dio package that a plain path names; null when it names none.
     */
    public static DioFile getDioFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return getDioFile(Uri.fromFile(new File(path)));
    }

    /**
     * The longest leading part of the path that is a package file inside the dio folder.
     */
    private static File archiveOf(String path) {
        int start = path.indexOf(DIO_DIR_SEGMENT);
        if (start < 0) {
            return null;
        }
        int from = start + DIO_DIR_SEGMENT.length();
        int slash = path.indexOf('/', from);
        while (slash > 0) {
            File candidate = new File(path.substring(0, slash));
            if (candidate.isFile()) {
                return candidate;
            }
            slash = path.indexOf('/', slash + 1);
        }
        return null;
    }
}
