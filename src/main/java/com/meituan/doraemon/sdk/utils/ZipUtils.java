package com.meituan.doraemon.sdk.utils;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded packages.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unzips zipPath into dstDir. Returns the name of the package's top folder (the first entry's
     * first path segment), or null when the zip can't be read or an entry would land outside
     * dstDir.
     */
    public static String unzip(String zipPath, String dstDir) {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(dstDir)) {
            return null;
        }
        File root = new File(dstDir);
        if (!root.exists() && !root.mkdirs()) {
            return null;
        }
        String topFolder = null;
        InputStream in = null;
        try {
            in = new FileInputStream(zipPath);
            ZipInputStream zip = new ZipInputStream(in);
            in = zip;
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                File out = new File(root, name);
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    return null;
                }
                if (topFolder == null) {
                    int slash = name.indexOf('/');
                    topFolder = slash > 0 ? name.substring(0, slash) : name;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
            return topFolder;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
