package com.meituan.doraemon.api.storage.file;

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
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件操作相关方法。每个操作返回一个结果类型，调用方据此给出对应的错误码。
 */
public class MCFileOperate {

    /**
     * 各操作结果共用的标志
     */
    public enum Flag {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_NO_EXIST, PATH_NO_FILE, PATH_NO_DIR, FILE_ALREADY_EXIST
    }

    public enum MkDirReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_ALREADY_EXIST
    }

    public enum AppendFileReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_NO_EXIST
    }

    public enum WriteFileReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR
    }

    public enum DeleteFileReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_NO_EXIST, PATH_NO_FILE
    }

    public enum CopyFileReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_NO_EXIST, PATH_NO_FILE
    }

    public enum MoveFileReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, FILE_NO_EXIST, PATH_NO_FILE
    }

    public enum DeleteDirReturnType {
        SUCCESS, FAILURE, PARAMS_ERROR, PATH_NO_DIR
    }

    public static class GetFileSizeReturnType {
        private final Flag flag;
        private final int size;

        GetFileSizeReturnType(Flag flag, int size) {
            this.flag = flag;
            this.size = size;
        }

        public Flag getFlag() {
            return flag;
        }

        /**
         * 失败时为 -1
         */
        public int getSize() {
            return size;
        }
    }

    public static class ReadFileReturnType {
        private final Flag flag;
        private final int readLength;

        ReadFileReturnType(Flag flag, int readLength) {
            this.flag = flag;
            this.readLength = readLength;
        }

        public Flag getFlag() {
            return flag;
        }

        public int getReadLength() {
            return readLength;
        }
    }

    public static class ReadDirReturnType {
        private final Flag flag;
        private final List<String> result;

        ReadDirReturnType(Flag flag, List<String> result) {
            this.flag = flag;
            this.result = result;
        }

        public Flag getFlag() {
            return flag;
        }

        public List<String> getResult() {
            return result;
        }
    }

    /**
     * 创建目录，recursive 为 true 时父目录不存在也会创建父目录。
     */
    public static MkDirReturnType mkdir(String absolutePath, boolean recursive) {
        if (absolutePath == null) {
            return MkDirReturnType.PARAMS_ERROR;
        }
        File file = new File(absolutePath);
        if (file.exists()) {
            return MkDirReturnType.FILE_ALREADY_EXIST;
        }
        boolean success = recursive ? file.mkdirs() : file.mkdir();
        return success ? MkDirReturnType.SUCCESS : MkDirReturnType.FAILURE;
    }

    /**
     * 读取目录，仅当前这一级的文件和文件夹名。
     */
    public static ReadDirReturnType readdir(String absolutePath) {
        if (absolutePath == null) {
            return new ReadDirReturnType(Flag.PARAMS_ERROR, null);
        }
        File file = new File(absolutePath);
        if (!file.isDirectory()) {
            return new ReadDirReturnType(Flag.PATH_NO_DIR, null);
        }
        String[] names = file.list();
        if (names == null) {
            return new ReadDirReturnType(Flag.FAILURE, null);
        }
        return new ReadDirReturnType(Flag.SUCCESS, new ArrayList<>(Arrays.asList(names)));
    }

    /**
     * 获取文件大小，目录时累加其中所有文件的大小；路径不存在时失败，大小为 -1。
     */
    public static GetFileSizeReturnType getFileSize(String absolutePath) {
        if (absolutePath == null) {
            return new GetFileSizeReturnType(Flag.PARAMS_ERROR, -1);
        }
        return getFileSize(new File(absolutePath));
    }

    public static GetFileSizeReturnType getFileSize(File file) {
        if (file == null) {
            return new GetFileSizeReturnType(Flag.PARAMS_ERROR, -1);
        }
        if (!file.exists()) {
            return new GetFileSizeReturnType(Flag.FAILURE, -1);
        }
        return new GetFileSizeReturnType(Flag.SUCCESS, sizeOf(file));
    }

    private static int sizeOf(File file) {
        if (file.isFile()) {
            return (int) file.length();
        }
        int len = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                len += sizeOf(child);
            }
        }
        return len;
    }

    public static boolean exists(String absolutePath) {
        return absolutePath != null && new File(absolutePath).exists();
    }

    /**
     * 创建文件及其父目录，失败时返回 null
     */
    public static File createFile(String absolutePath) {
        if (absolutePath == null) {
            return null;
        }
        File file = new File(absolutePath);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            // 创建失败
        }
        return null;
    }

    /**
     * 移动文件：复制后删除源文件
     */
    public static MoveFileReturnType moveFile(String srcPath, String destPath) {
        CopyFileReturnType copy = copyFile(srcPath, destPath);
        switch (copy) {
            case SUCCESS:
                return delete(srcPath) ? MoveFileReturnType.SUCCESS : MoveFileReturnType.FAILURE;
            case PARAMS_ERROR:
                return MoveFileReturnType.PARAMS_ERROR;
            case FILE_NO_EXIST:
                return MoveFileReturnType.FILE_NO_EXIST;
            case PATH_NO_FILE:
                return MoveFileReturnType.PATH_NO_FILE;
            default:
                return MoveFileReturnType.FAILURE;
        }
    }

    public static CopyFileReturnType copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return CopyFileReturnType.PARAMS_ERROR;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return CopyFileReturnType.FILE_NO_EXIST;
        }
        if (!srcFile.isFile()) {
            return CopyFileReturnType.PATH_NO_FILE;
        }
        File desFile = new File(destPath);
        File desDir = desFile.getParentFile();
        if (desDir == null || !desDir.exists()) {
            return CopyFileReturnType.FAILURE;
        }
        if (desFile.isDirectory()) {
            return CopyFileReturnType.PATH_NO_FILE;
        }
        try {
            if (srcFile.getCanonicalPath().equals(desFile.getCanonicalPath())) {
                return CopyFileReturnType.FAILURE;
            }
        } catch (IOException e) {
            return CopyFileReturnType.FAILURE;
        }
        if (desFile.exists() && !desFile.delete()) {
            return CopyFileReturnType.FAILURE;
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(desFile));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return CopyFileReturnType.SUCCESS;
        } catch (IOException e) {
            return CopyFileReturnType.FAILURE;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 按 encoding 把文件内容读到 str 中，超出 str 长度的部分被忽略
     */
    public static ReadFileReturnType readFile(String absolutePath, String encoding, char[] str) {
        if (absolutePath == null || str == null || encoding == null) {
            return new ReadFileReturnType(Flag.PARAMS_ERROR, 0);
        }
        File file = new File(absolutePath);
        if (!file.isFile()) {
            return new ReadFileReturnType(Flag.FILE_NO_EXIST, 0);
        }
        if (!file.canRead()) {
            return new ReadFileReturnType(Flag.FAILURE, 0);
        }
        BufferedReader reader = null;
        int len = 0;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            int read;
            while (len < str.length && (read = reader.read(str, len, str.length - len)) != -1) {
                len += read;
            }
        } catch (IOException e) {
            return new ReadFileReturnType(Flag.FAILURE, len);
        } finally {
            closeQuietly(reader);
        }
        return new ReadFileReturnType(Flag.SUCCESS, len);
    }

    /**
     * 在文件结尾追加内容，文件须已存在
     */
    public static AppendFileReturnType appendFile(String absolutePath, String data, String encoding) {
        if (absolutePath == null || data == null || encoding == null) {
            return AppendFileReturnType.PARAMS_ERROR;
        }
        File fd = new File(absolutePath);
        if (!fd.isFile()) {
            return AppendFileReturnType.FILE_NO_EXIST;
        }
        return write(fd, data, encoding, true) ? AppendFileReturnType.SUCCESS : AppendFileReturnType.FAILURE;
    }

    /**
     * 写文件，文件不存在时创建
     */
    public static WriteFileReturnType writeFile(String absolutePath, String data, String encoding) {
        if (absolutePath == null || data == null || encoding == null) {
            return WriteFileReturnType.PARAMS_ERROR;
        }
        File fd = new File(absolutePath);
        if (fd.isDirectory()) {
            return WriteFileReturnType.FAILURE;
        }
        return write(fd, data, encoding, false) ? WriteFileReturnType.SUCCESS : WriteFileReturnType.FAILURE;
    }

    private static boolean write(File fd, String data, String encoding, boolean append) {
        Writer out = null;
        try {
            if (!fd.exists() && !fd.createNewFile()) {
                return false;
            }
            if (!fd.canWrite()) {
                return false;
            }
            // 预留 4KB 空间
            if (fd.getUsableSpace() < data.length() + 4 * 1024) {
                return false;
            }
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fd, append), encoding));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 删除文件，目录不删
     */
    public static DeleteFileReturnType deleteFile(String absolutePath) {
        if (absolutePath == null) {
            return DeleteFileReturnType.PARAMS_ERROR;
        }
        File file = new File(absolutePath);
        if (!file.exists()) {
            return DeleteFileReturnType.FILE_NO_EXIST;
        }
        if (!file.isFile()) {
            return DeleteFileReturnType.PATH_NO_FILE;
        }
        return file.delete() ? DeleteFileReturnType.SUCCESS : DeleteFileReturnType.FAILURE;
    }

    /**
     * 递归删除文件或文件夹
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String absolutePath) {
        return absolutePath != null && delete(new File(absolutePath));
    }

    /**
     * 删除目录。recursive 为 true 时递归删除其内容，否则只删空目录
     */
    public static DeleteDirReturnType deleteDir(String absolutePath, boolean recursive) {
        if (absolutePath == null) {
            return DeleteDirReturnType.PARAMS_ERROR;
        }
        File file = new File(absolutePath);
        if (!file.isDirectory()) {
            return DeleteDirReturnType.PATH_NO_DIR;
        }
        boolean success = recursive ? delete(file) : file.delete();
        return success ? DeleteDirReturnType.SUCCESS : DeleteDirReturnType.FAILURE;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
