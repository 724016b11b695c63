/*
 * Manages per-app sandbox folders on device storage and performs basic file operations inside
 * them. The path helpers join a root, an app id, a user id, a type folder and a relative path into
 * one string; user files sit under the persistent root, while temp and cache files sit under the
 * cache root. Each id is stripped of whitespace and reserved filename characters, and a relative
 * path is accepted only if it resolves inside its base folder; otherwise the helper returns null.
 * The class keeps no state and recomputes every root from the application context on each call,
 * and the file methods treat a null path as failure.
 */
package com.meituan.doraemon.storage.file;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.utils.DigestUtils;
import com.meituan.doraemon.api.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MCFileManager {

    /**
     * Size limit of 10 * 1024 * 1024 = 10,485,760.
     */
    public static final int MAX_LIMIT_SIZE = 10 * 1024 * 1024;

    /**
     * Names of the type folders placed under an app id and user id: user files go under the
     * persistent root, and temp and cache files go under the cache root.
     */
    public static final String USER_FILE_PATH = "user";
    public static final String TEMP_FILE_PATH = "temp";
    public static final String CACHE_FILE_PATH = "cache";

    private static Context getContext() {
        return MCEnviroment.getAppContext();
    }

    public static String getRootFilePath() {
        return FileUtils.getFolderPath(getContext(), "doraemon");
    }

    public static String getRootCacheFilePath() {
        return FileUtils.getCacheFolderPath(getContext(), "doraemon");
    }

    /**
     * Built directly from the context's internal files directory rather than through FileUtils, so
     * it can differ from getRootFilePath.
     */
    public static String getInternalRootFilePath() {
        return MCEnviroment.getAppContext().getFilesDir() + File.separator + "doraemon";
    }

    public static String getMiniAppFilePath(String appId) {
        // Only the app id is appended, so no containment check runs; the result is null when the
        // cleaned id is "..".
        return builderFilePath(getRootFilePath(), appId, null, null, null);
    }

    public static String getMiniAppInternalFilePath(String appId) {
        // Strips the same reserved characters as builderFilePath but has no ".." check and no null
        // check, so appId must be non-null.
        return getInternalRootFilePath() + File.separator + appId.replaceAll("[\\s\\\\/:\\*\\?\\\"<>\\|]", "");
    }

    /**
     * Passing a null filePath yields the user's type folder itself, which is how the sandbox
     * create and delete methods address whole folders.
     */
    public static String getUserFilePath(String appId, String uid, String filePath) {
        return builderFilePath(getRootFilePath(), appId, uid, USER_FILE_PATH, filePath);
    }

    public static String getTempFilePath(String appId, String uid, String filePath) {
        return builderFilePath(getRootCacheFilePath(), appId, uid, TEMP_FILE_PATH, filePath);
    }

    public static String getCacheFilePath(String appId, String uid, String filePath) {
        return builderFilePath(getRootCacheFilePath(), appId, uid, CACHE_FILE_PATH, filePath);
    }

    /**
     * Appends each non-null segment in order, root/appId/uid/type/filePath, and returns null
     * whenever the result would fall outside the intended folder.
     */
    private static String builderFilePath(@NonNull String root, String appId, String uid, String type, String filePath) {
        StringBuilder builder = new StringBuilder(root);

        if (appId != null) {
            // Removes whitespace and \ / : * ? " < > |, so an id like "a/b c" becomes "abc" and
            // cannot add extra path levels.
            String cleanAppId = appId.replaceAll("[\\s\\\\/:\\*\\?\\\"<>\\|]", "");
            // After stripping, ".." is the only value that could still climb out of the root; for
            // example "../" cleans to ".." and is rejected.
            if (cleanAppId.equals("..")) {
                return null;
            }
            builder.append(File.separator).append(cleanAppId);
        }

        if (uid != null) {
            String cleanUid = uid.replaceAll("[\\s\\\\/:\\*\\?\\\"<>\\|]", "");
            if (cleanUid.equals("..")) {
                return null;
            }
            builder.append(File.separator).append(cleanUid);
        }

        if (type != null) {
            builder.append(File.separator).append(type);
        }
        // The relative filePath is not cleaned, because it may legitimately contain subfolders;
        // instead it is checked against the base built so far.
        if (filePath != null) {
            String base = builder.toString();
            builder.append(File.separator).append(filePath);
            // For example, with base ".../app/uid/user", the filePath "../../x" resolves outside
            // the base and the method returns null.
            if (!isInsideFolder(base, builder.toString())) {
                return null;
            }
        }

        return builder.toString();
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. An
     * IOException counts as outside, which makes builderFilePath return null.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The appended separator stops a sibling with a shared prefix from passing: a base of
            // "/a/b" must not accept "/a/bc".
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建APP沙盒目录
     *
     * @param appId : 小程序APPID
     */
    public static boolean createAPPSandbox(String appId) {
        if (appId == null) {
            return false;
        }
        // A null path from getMiniAppFilePath makes mkdir return false, and so does a sandbox that
        // already exists, so false does not by itself mean the folder is missing.
        return mkdir(getMiniAppFilePath(appId), true);
    }

    /**
     * 创建用户沙盒空目录
     *
     * @param appId : 小程序APPID
     * @param uid   : 用户UID
     */
    public static boolean createUserSandbox(String appId, String uid) {
        if (appId == null || uid == null) {
            return false;
        }
        return mkdir(getUserFilePath(appId, uid, null), true);
    }


    /**
     * 删除应用沙盒目录
     *
     * @param appId : 小程序APPID
     */
    public static boolean deleteAPPSandbox(String appId) {
        if (appId == null) {
            return false;
        }
        return delete(getMiniAppFilePath(appId));
    }

    /**
     * 删除用户沙盒目录
     *
     * @param appId : 小程序APPID
     * @param uid   : 用户UID
     */
    public static boolean deleteUserSandbox(String appId, String uid) {
        if (appId == null || uid == null) {
            return false;
        }
        // All three deletes always run, because the non-short-circuit & is used. The result is
        // true only if each folder existed and was removed; a missing temp folder alone makes it
        // false.
        boolean bl = delete(getTempFilePath(appId, uid, null));

        bl = bl & delete(getCacheFilePath(appId, uid, null));

        return bl & delete(getUserFilePath(appId, uid, null));
    }

    /**
     * 删除用户临时文件
     *
     * @param appId : 小程序APPID
     * @param uid   : 用户UID
     */
    public static boolean clearUserSandboxTmpFile(String appId, String uid) {
        if (appId == null || uid == null) {
            return false;
        }
        return delete(getTempFilePath(appId, uid, null));
    }

    /**
     * 创建目录
     *
     * @param path      : 相对小程序中文件路径
     * @param recursive : 是否递归创建
     */
    public static boolean mkdir(String path, boolean recursive) {
        if (path == null) {
            return false;
        }

        File file = new File(path);

        // An existing path, whether file or directory, is reported as false rather than success.
        if (file.exists()) {
            return false;
        }

        if (recursive) {
            return file.mkdirs();
        } else {
            // Non-recursive creation fails when the parent directory does not exist.
            return file.mkdir();
        }
    }

    /**
     * 获取指定文件列表
     *
     * @param path : 相对小程序中文件路径
     */
    public static List<String> readdir(String path) {
        if (path == null) {
            return null;
        }

        File file = new File(path);

        if (file.isDirectory()) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove entries.
            return Arrays.asList(file.list());
        }
        return null;
    }

    /**
     * 获取指定文件列表 和文件详细信息
     *
     * @param path : 相对小程序中文件路径
     */
    public static List<FileInfo> getFileList(String path) {
        if (path == null) {
            return null;
        }

        File file = new File(path);


        if (file.isDirectory()) {
            List<FileInfo> fileInfos = new ArrayList<>();
            File[] files = file.listFiles();
            for (File f : files) {
                FileInfo info = new FileInfo();
                // Only the bare name is stored, not the full path, and the length is narrowed to
                // int.
                info.filePath = f.getName();
                info.size = (int) f.length();
                // getFileCreateTime returns milliseconds; dividing by 1000 stores whole seconds as
                // a string.
                info.createTime = String.valueOf(getFileCreateTime(f.getAbsolutePath()) / 1000);

                fileInfos.add(info);
            }

            return fileInfos;
        }
        return null;
    }

    /**
     * 获取文件创建时间
     *
     * @param path : 相对小程序中文件路径
     */
    public static long getFileCreateTime(String path) {
        if (path == null) {
            return 0;
        }

        // NIO creation time exists only from API 26 (O). It is read without following symbolic
        // links, so a link reports its own time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Files.readAttributes(Paths.get(path),
                        BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).creationTime().toMillis();
            } catch (Exception ignored) {
            }
        }

        // This is the fallback for older releases or a failed attribute read. It gives the
        // modification time, and File.lastModified returns 0 for a missing file.
        return new File(path).lastModified();
    }

    /**
     * 获取文件大小
     *
     * @param path : 相对小程序中文件路径
     */
    public static int getFileSize(String path) {
        if (path == null) {
            return 0;
        }

        File file = new File(path);

        return getFileSize(file);
    }

    /**
     * 获取文件大小
     *
     * @param file : 相对小程序中文件路径
     */
    public static int getFileSize(File file) {
        if (file == null) {
            return 0;
        }

        // A regular file reports its own length; a path that is neither file nor directory, such
        // as a missing one, reports 0.
        if (file.isFile()) {
            return (int) file.length();
        }

        if (file.isDirectory()) {
            int size = 0;

            // Recursively sums every nested file into an int, so directories themselves add
            // nothing.
            for (File f : file.listFiles()) {
                size += getFileSize(f);
            }

            return size;
        }
        return 0;
    }

    /**
     * 判断文件是否存在
     *
     * @param path : 相对小程序中文件路径
     */
    public static boolean exists(String path) {
        if (path == null) {
            return false;
        }

        File file = new File(path);

        return file.exists();
    }

    /**
     * 文件移动
     * 实现就是copy & delete
     *
     * @param sourcePath : 小程序中文件路径
     * @param targetPath : 小程序中文件路径
     */
    public static boolean moveFile(String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }

        // A move is a copy followed by a delete of the source. The returned value reflects only
        // the copy, so true can come back while the source still exists.
        boolean bl = copyFile(sourcePath, targetPath);

        if (bl) {
            delete(sourcePath);
        }

        return bl;
    }

    /**
     * 文件复制
     *
     * @param sourcePath ：小程序中文件路径
     * @param targetPath ：小程序中文件路径
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }

        File sourceFile = new File(sourcePath);

        // Only regular files can be copied; a directory or a missing source returns false.
        if (sourceFile.isFile()) {

            if (!sourceFile.exists()) {
                return false;
            }
            boolean bl = true;

            File targetFile = new File(targetPath);

            // 判断目标文件所在的目录是否存在
            if (!targetFile.getParentFile().exists()) {
                // 如果目标文件所在的目录不存在，则创建父目录
                bl = targetFile.getParentFile().mkdirs();
            } else {
                // 若目标文件存在，则全删

                if (targetFile.exists()) {
                    // An existing target is removed and then recreated empty before the copy
                    // begins.
                    bl = targetFile.delete();
                }

                if (!bl) {
                    return false;
                }

                try {
                    bl = targetFile.createNewFile();
                } catch (IOException e) {
                }
            }

            if (!bl) {
                return false;
            }

            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;

            try {

                inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
                outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

                // The bytes are streamed in 4 KiB chunks, so the whole file is never held in
                // memory.
                byte[] datas = new byte[1024 * 4];
                int len = 0;

                while ((len = inBuff.read(datas)) != -1) {
                    outBuff.write(datas, 0, len);
                }

                // The buffered data is pushed out before the streams are closed in finally.
                outBuff.flush();

            } catch (Exception e) {
                return false;
            } finally {
                if (inBuff != null) {
                    try {
                        inBuff.close();
                    } catch (IOException e) {
                    }
                }

                if (outBuff != null) {
                    try {
                        outBuff.close();
                    } catch (IOException e) {
                    }
                }
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * 读取文件
     *
     * @param path        : 相对小程序中文件路径
     * @param charsetName ：文件编码
     * @param charArray   ：读取内容存储char数组
     */
    public static int readFile(String path, String charsetName, char[] charArray) {
        // Invalid arguments return 0, while a missing file, an unreadable file or an I/O error
        // returns -1; callers can tell the two apart.
        if (path == null || charArray == null || charArray.length == 0 || charsetName == null) {
            return 0;
        }

        File file = new File(path);

        BufferedReader reader = null;
        int offset = 0;
        try {
            if (!file.exists()) {
                return -1;
            }

            // Read permission is requested first, and the result is confirmed afterwards with
            // canRead.
            file.setReadable(true);

            if (!file.canRead()) {
                return -1;
            }

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));

            // read may return fewer chars than requested, so it loops until the array is full or
            // end of file. With a 10-char array and a 4-char file, the first read gives 4 and the
            // next gives -1, so 4 is returned; text beyond the array length is not read.
            while (offset < charArray.length) {
                int len = reader.read(charArray, offset, charArray.length - offset);
                if (len == -1) {
                    break;
                }
                offset += len;
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return offset;
    }


    /**
     * 写入文件
     *
     * @param path       : 小程序中文件路径
     * @param content    : 写入内容
     * @param isEncoding : true 覆盖写入，false 追加写入
     * @param encoding   : 文件编码
     */
    public static boolean writeFile(String path, String content, boolean isEncoding, String encoding) {

        // In the shown code, isEncoding selects the mode: true truncates and overwrites, while
        // false appends.
        if (path == null || content == null || encoding == null) {
            return false;
        }

        File file = new File(path);

        BufferedWriter writer = null;

        try {
            // createNewFile does not create parent folders; a missing parent throws IOException,
            // which returns false.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return false;
                }
            }

            file.setWritable(true);

            if (!file.canWrite()) {
                return false;
            }

            // Requires free space of at least the char count plus 4096; for example, 1000 chars
            // need 5096 usable bytes.
            if (file.getUsableSpace() < content.length() + 4096) {
                return false;
            }

            // The append flag is the inverse of isEncoding, so true opens the stream in truncate
            // mode.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, !isEncoding), encoding));

            if (isEncoding) {
                writer.write(content);
            } else {
                writer.append(content);
            }

            writer.flush();

        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }

    /**
     * 删除单个文件
     *
     * @param path : 小程序中文件路径
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }

        File file = new File(path);
        // Directories are refused here; use delete or deleteDir for them.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除所有文件
     *
     * @param path : 小程序中文件路径
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }

        return delete(new File(path));
    }

    /**
     * 删除所有文件
     *
     * @param file 小程序中文件路径
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }

        // A missing path is neither a file nor a directory and returns false.
        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            // Deletion is depth-first. The children's results are ignored, but any child that
            // remains makes the final directory delete fail, so the returned value is true only if
            // the whole tree went.
            for (File f : file.listFiles()) {
                delete(f);
            }

            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹
     *
     * @param path      : 小程序中文件路径
     * @param recursive : 是否递归删除所有文件夹
     */
    public static boolean deleteDir(String path, boolean recursive) {
        if (path == null) {
            return false;
        }

        File file = new File(path);

        if (file.isDirectory()) {
            if (recursive) {
                return delete(file);
            } else {
                // A plain directory delete succeeds only when the directory is already empty.
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 获取文件摘要
     *
     * @param path      : 小程序中文件路径
     * @param algorithm : 哈希算法类型
     */
    public static String getFileDigestAlgorithm(String path, String algorithm) {
        if (path == null) {
            return null;
        }

        File file = new File(path);

        if (file.exists()) {
            // Matching is exact and case-sensitive: only "md5" and "sha1" are recognised, and
            // "MD5" falls to default and returns null.
            switch (algorithm) {
                case "md5":
                    try {
                        // An IOException from the MD5 helper is turned into a null result, like an
                        // unknown algorithm.
                        return DigestUtils.getFileMD5(file);
                    } catch (IOException e) {
                        return null;
                    }
                case "sha1":
                    return DigestUtils.getFileSHA1(file);
                default:
                    return null;
            }
        }
        return null;
    }
}
