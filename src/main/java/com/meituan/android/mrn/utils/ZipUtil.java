package com.meituan.android.mrn.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip 打包与解包
 */
public class ZipUtil {

    /**
     * The first path segment of the archive's first entry; null for an empty or bad archive.
     */
    public static String getRootFileName(InputStream in) {
        if (in == null) {
            return null;
        }
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                return null;
            }
            String name = entry.getName();
            int slash = name.indexOf('/');
            return slash > 0 ? name.substring(0, slash) : name;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean unzip(File zipFile, File targetDir) {
        try (InputStream in = new FileInputStream(zipFile)) {
            return unzip(in, targetDir);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks into targetDir; entries that would land outside it are refused.
     */
    public static boolean unzip(InputStream in, File targetDir) {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            String root = targetDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Packs the folder's contents (paths relative to it) into zipFile.
     */
    public static boolean zip(File sourceDir, File zipFile) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(zip, sourceDir, "", zipFile);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void add(ZipOutputStream zip, File file, String name, File exclude) throws IOException {
        if (file.equals(exclude)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(zip, child, name.isEmpty() ? child.getName() : name + "/" + child.getName(), exclude);
                }
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
