/*
 * Static helpers for file work on Android: choose and create a writable directory, copy an asset
 * or a file to a path, measure a file or a whole directory tree, turn a byte count into a scaled
 * number or a text with a unit, and remove a single file. Every method, and the constructor, first
 * offers its arguments to PatchProxy with the static changeQuickRedirect; when
 * PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch instead of the
 * body. Sizes flow from getFileSize, summed by getFileSizes for directories, into one of the two
 * FormetFileSize overloads. The class keeps no state beyond that field.
 */
package com.dianping.horai.utils;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtil {
    /**
     * Passed to every PatchProxy call below, along with a per-method string id, the argument
     * values and their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for the size failures reported by getFileOrFilesSize and getFileSize.
     */
    private static final String TAG = "horai_file";
    public static final int SIZETYPE_B = 1; //获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2; //获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3; //获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4; //获取文件大小单位为GB的double值

    /**
     * Construction does nothing beyond offering the call to PatchProxy; every other member is
     * static.
     */
    public FileUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f53c386e84660b4ed0246d56eb0dc08c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f53c386e84660b4ed0246d56eb0dc08c", new Class[0], Void.TYPE);
        }
    }

    /**
     * @param application application
     * @return the tmp dir for model resources
     * the dir is baiduTTS under external storage, or baiduTTS under the app files dir if that fails
     */
    public static String createTmpDir(Application application) {
        // When PatchProxy.isSupport accepts the call, the accessDispatch result is returned and
        // the directory logic below is skipped; the same pattern opens every method here.
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, "77c3f8e93d598b80745fa8c1a2e49167", 4611686018427387904L, new Class[]{Application.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, true, "77c3f8e93d598b80745fa8c1a2e49167", new Class[]{Application.class}, String.class);
        }
        String dirName = "baiduTTS";
        // External storage is tried first. makeDir returns true when something already exists
        // there, so an existing path is reused without any write check.
        String exSdDir = Environment.getExternalStorageDirectory().toString();
        String sampleDir = exSdDir + File.separator + dirName;
        if (!makeDir(sampleDir)) {
            // Fallback under the app's own files directory, with the path built from the File's
            // string form.
            sampleDir = application.getFilesDir() + File.separator + dirName;
            if (!makeDir(sampleDir)) {
                // Both locations failed; this is unchecked, so callers need no throws clause to
                // receive it.
                throw new RuntimeException("create model resources dir failed :" + sampleDir);
            }
        }
        return sampleDir;
    }

    public static boolean fileCanRead(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "aae267018809d0d5452c3eb00519cbfa", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "aae267018809d0d5452c3eb00519cbfa", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // canRead is false for a missing path as well as for an unreadable one, so callers cannot
        // tell these cases apart.
        File file = new File(path);
        return file.canRead();
    }

    public static boolean makeDir(String dirPath) {
        if (PatchProxy.isSupport(new Object[]{dirPath}, null, changeQuickRedirect, true, "583ffaeaa07de00a8ae4a28f002d07c7", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dirPath}, null, changeQuickRedirect, true, "583ffaeaa07de00a8ae4a28f002d07c7", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Short-circuit means mkdirs runs only when nothing is at the path; an existing plain file
        // also yields true.
        File file = new File(dirPath);
        // mkdirs() 可以更深层
        return file.exists() || file.mkdirs();
    }

    /**
     * 将assets目录下的资源文件拷贝到目标路径
     *
     * @param mgr       AssetsManager 用于从assets读取文件内容
     * @param filename  String assets目录下的资源文件名
     * @param destPath  String 拷贝到的目标地址
     * @param cover     boolean, 是否覆盖已有文件，false则重用存在文件
     */
    public static void copyFromAssets(AssetManager mgr, String filename, String destPath, boolean cover) throws IOException {
        if (PatchProxy.isSupport(new Object[]{mgr, filename, destPath, new Byte(cover ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "57119f76d3778acffa34e6a9b2a601c3", 4611686018427387904L, new Class[]{AssetManager.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mgr, filename, destPath, new Byte(cover ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "57119f76d3778acffa34e6a9b2a601c3", new Class[]{AssetManager.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The condition reduces to cover or the file being absent: with cover false, an existing
        // file at destPath is kept and the asset is never opened.
        File file = new File(destPath);
        if (cover || (!cover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = mgr.open(filename);
                String path = destPath;
                // Opening FileOutputStream truncates any existing file, which the cover-true case
                // relies on to replace old contents.
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } finally {
                // The nested finally closes the asset stream even if closing the output throws; an
                // exception from opening, copying or either close reaches the caller.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 both after a copy and when targetPath already exists, and -1 when the source is
     * missing or any Exception occurs inside the body, which catches them all.
     */
    public static int copyFile(String sourcePath, String targetPath) throws IOException {
        if (PatchProxy.isSupport(new Object[]{sourcePath, targetPath}, null, changeQuickRedirect, true, "11dedfa8d7c106b53204beaf9ef8d164", 4611686018427387904L, new Class[]{String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{sourcePath, targetPath}, null, changeQuickRedirect, true, "11dedfa8d7c106b53204beaf9ef8d164", new Class[]{String.class, String.class}, Integer.TYPE)).intValue();
        }
        int byteread = 0; // 读取的字节数
        try {
            File targetFile = new File(targetPath);
            // An existing target is left untouched and reported as success, so it is never
            // overwritten.
            if (targetFile.exists()) {
                return 0;
            }
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists()) {
                return -1;
            }
            InputStream in = new FileInputStream(sourcePath);
            OutputStream out = null;
            try {
                out = new FileOutputStream(targetPath);
                byte[] buffer = new byte[1024];

                // The loop ends when read returns -1 at the end of the source.
                while ((byteread = in.read(buffer)) > 0) {
                    out.write(buffer, 0, byteread);
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * Defaults to megabytes; for example, a 2621440-byte file gives 2621440 / 1048576 = 2.5.
     */
    public static double getFileOrFilesSize(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, true, "13517f0c132c6b21097d60236ba5a142", 4611686018427387904L, new Class[]{String.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, true, "13517f0c132c6b21097d60236ba5a142", new Class[]{String.class}, Double.TYPE)).doubleValue();
        }
        return getFileOrFilesSize(filePath, SIZETYPE_MB);
    }

    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (PatchProxy.isSupport(new Object[]{filePath, new Integer(sizeType)}, null, changeQuickRedirect, true, "2652c256550dc65515ea9e7c893d53bb", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{filePath, new Integer(sizeType)}, null, changeQuickRedirect, true, "2652c256550dc65515ea9e7c893d53bb", new Class[]{String.class, Integer.TYPE}, Double.TYPE)).doubleValue();
        }
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // A directory is summed recursively. Anything else, including a missing path, goes to
            // getFileSize, which creates a missing file.
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * Size is the count reported by available() on a freshly opened stream. A missing file is
     * instead created empty, an error is logged and 0 is returned; createNewFile's result is
     * ignored, and its IOException propagates.
     */
    public static long getFileSize(File file) throws Exception {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "265e3b2c4f676f99c1567a9c06780118", 4611686018427387904L, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "265e3b2c4f676f99c1567a9c06780118", new Class[]{File.class}, Long.TYPE)).longValue();
        }
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
            Log.e(TAG, "获取文件大小不存在!");
        }
        return size;

    }

    /**
     * Depth-first sum over every entry under f: subdirectories recurse, and files go through
     * getFileSize.
     */
    private static long getFileSizes(File f) throws Exception {
        if (PatchProxy.isSupport(new Object[]{f}, null, changeQuickRedirect, true, "e98251b1523edc0d7d12f433766c7e15", 4611686018427387904L, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{f}, null, changeQuickRedirect, true, "e98251b1523edc0d7d12f433766c7e15", new Class[]{File.class}, Long.TYPE)).longValue();
        }
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the value reaches, in steps of 1024, and formats two decimals with
     * the default locale's symbols. For example, 1536 gives 1536/1024 = 1.5, shown as "1.50KB",
     * and 512 gives "512.00B". The #.00 pattern drops a leading zero, so zero would print ".00";
     * it is returned as "0B" first.
     */
    public static String FormetFileSize(long fileS) {
        if (PatchProxy.isSupport(new Object[]{new Long(fileS)}, null, changeQuickRedirect, true, "a597749a91dacb1bae820732b7d1a21d", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(fileS)}, null, changeQuickRedirect, true, "a597749a91dacb1bae820732b7d1a21d", new Class[]{Long.TYPE}, String.class);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Scales by the chosen unit, rounds to two decimals through DecimalFormat, then parses the
     * text back. Locale.US fixes '.' as the separator so that Double.valueOf can parse it whatever
     * the device locale. For example, 2621440 with SIZETYPE_MB is 2.5, formatted "2.50", returned
     * 2.5; 512 with SIZETYPE_KB is 0.5, formatted ".50", parsed to 0.5.
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        if (PatchProxy.isSupport(new Object[]{new Long(fileS), new Integer(sizeType)}, null, changeQuickRedirect, true, "bb465cf0902aeba87e9ea0deeeb7305a", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{new Long(fileS), new Integer(sizeType)}, null, changeQuickRedirect, true, "bb465cf0902aeba87e9ea0deeeb7305a", new Class[]{Long.TYPE, Integer.TYPE}, Double.TYPE)).doubleValue();
        }
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unknown sizeType leaves the result at 0.
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * Single-file version, so a directory is not summed here. A missing file is created by
     * getFileSize and reported as "0B"; the empty string comes back only when an exception occurs.
     */
    public static String getFileSizeStr(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, true, "76558c5be64519e672596456da51ed9f", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, true, "76558c5be64519e672596456da51ed9f", new Class[]{String.class}, String.class);
        }
        File file = new File(filePath);
        long blockSize = 0;
        try {
            blockSize = getFileSize(file);
            return FormetFileSize(blockSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void deleteFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, true, "f8f4c36cc818dab5d6b0fbe62d2fe298", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, true, "f8f4c36cc818dab5d6b0fbe62d2fe298", new Class[]{String.class}, Void.TYPE);
            return;
        }
        File file = new File(filePath);
        // Only regular files are removed, and directories and missing paths are left alone. The
        // result of delete is ignored, so the caller gets no signal when removal does not happen.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }
}
