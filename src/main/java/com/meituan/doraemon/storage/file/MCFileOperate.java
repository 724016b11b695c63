/*
 * Wraps java.io.File and java.nio.file calls into static helpers that create, list, measure, read,
 * write, copy, move, delete and hash files and directories by absolute path. Every entry point
 * returns a sentinel instead of throwing for a null path: false, null, 0 or -1 depending on the
 * method. Recursive directory work goes through the File overloads of getFileSize and delete,
 * which walk listFiles depth-first. moveFile chains copyFile and the recursive delete, and
 * getFileList relies on getFileCreateTime for each entry's timestamp.
 */
package com.meituan.doraemon.storage.file;

import android.os.Build;

import com.meituan.doraemon.api.utils.DigestUtils;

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
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本类为文件操作相关方法
 */
public class MCFileOperate {
    /**
     * 创建目录，recursive 为 true 时父目录不存在也会创建父目录。
     *
     * @param absolutePath - 完整路径，成功时返回 true，目录已存在或创建失败时返回 false
     */
    public static boolean mkdir(String absolutePath, boolean recursive) {
        if (absolutePath == null) {
            return false;
        }

        File file = new File(absolutePath);
        // 目录已存在
        if (file.exists()) {
            return false;
        }
        if (recursive) {
            // mkdirs creates every missing ancestor, while mkdir below fails when the parent is
            // absent.
            return file.mkdirs();
        }
        return file.mkdir();
    }

    /**
     * 读取目录，读取当前目录下的内容（仅限当前这一级）。
     *
     * @param absolutePath - 完整路径，成功时返回目录下的文件和文件夹名，不是目录时返回 null
     */
    public static List<String> readdir(String absolutePath) {
        if (absolutePath == null) {
            return null;
        }

        File file = new File(absolutePath);
        if (file.isDirectory()) {
            // File.list gives bare names, not full paths, and Arrays.asList wraps them in a
            // fixed-size list that rejects add and remove.
            return Arrays.asList(file.list());
        }

        return null;
    }

    /**
     * 返回某个目录下的文件信息结构体
     *
     * @param absolutePath directory
     */
    public static List<FileInfo> getFileList(String absolutePath) {
        if (absolutePath == null) {
            return null;
        }
        File file = new File(absolutePath);
        if (file.isDirectory()) {
            //得一个目录中的文件信息
            List<FileInfo> files = new ArrayList<FileInfo>();
            File[] fileArr = file.listFiles();
            for (File f : fileArr) {
                FileInfo info = new FileInfo();
                // Only the name is stored even though the field is called filePath, so callers
                // must join it with the directory path themselves.
                info.filePath = f.getName();
                info.size = (int) f.length();
                // Milliseconds are turned into whole seconds by integer division, so 5250 ms
                // becomes "5".
                info.createTime = String.valueOf(getFileCreateTime(f.getAbsolutePath()) / 1000);
                files.add(info);
            }
            return files;
        }
        return null;
    }

    /**
     * 返回文件的时间戳
     *
     * @param absolutePath file
     */
    public static long getFileCreateTime(String absolutePath) {
        if (absolutePath == null) {
            return 0;
        }
        // Creation time is only reachable through java.nio.file on API 26 and above; older devices
        // go straight to the last-modified time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Path path = Paths.get(absolutePath);
                // NOFOLLOW_LINKS makes a symbolic link report its own creation time rather than
                // its target's.
                BasicFileAttributes basicAttr = Files.readAttributes(path, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
                return basicAttr.creationTime().toMillis();
            } catch (Exception e) {
                // 读取失败时使用最后修改时间
            }
        }
        // File.lastModified returns 0 when the file does not exist, so a missing path gives 0 here
        // as well.
        return (new File(absolutePath)).lastModified();
    }

    /**
     * 获取文件大小，目录时累加其中所有文件的大小。
     *
     * @param absolutePath - 完整路径，成功时返回文件的大小
     */
    public static int getFileSize(String absolutePath) {
        if (absolutePath == null) {
            return 0;
        }
        return getFileSize(new File(absolutePath));
    }

    public static int getFileSize(File file) {
        if (file == null) {
            return 0;
        }
        // A regular file reports its byte length and a directory sums its children recursively;
        // anything else, including a missing path, counts as 0.
        if (file.isFile()) {
            return (int) file.length();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            int len = 0;
            for (File tmpfile : files) {
                // For a directory holding a 100-byte file and a subdirectory with a 50-byte file,
                // the recursion returns 100 + 50 = 150.
                len += getFileSize(tmpfile);
            }
            return len;
        } else {
            return 0;
        }
    }

    /**
     * 检验文件是否存在
     *
     * @param absolutePath - 完整路径（包含目录名和文件名）
     * @return 文件或文件夹存在时返回 true
     */
    public static boolean exists(String absolutePath) {
        if (absolutePath == null) {
            return false;
        }
        return new File(absolutePath).exists();
    }

    public static boolean moveFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        // Move is copy then delete, and it succeeds only when both do.
        return copyFile(srcPath, destPath) && delete(srcPath);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.isFile()) {
            return false;
        }
        if (!srcFile.exists()) {
            return false;
        }
        File desFile = new File(destPath);
        File desFile1 = desFile.getParentFile();
        if (!desFile1.exists()) {
            return false;
        }
        try {
            // Canonical paths resolve "..", "." and links so that two spellings of one file are
            // caught. Without this check the delete below would remove the source before it is
            // read.
            if (srcFile.getCanonicalPath().equals(desFile.getCanonicalPath())) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        boolean result = true;
        // Any existing destination is removed and recreated, so the copy always starts from an
        // empty file.
        if (desFile.exists()) {
            result = desFile.delete();
        }
        if (!result) {
            return false;
        }
        // result is still true from the delete step at this point, so it changes only if
        // createNewFile returns normally.
        try {
            result = desFile.createNewFile();
        } catch (IOException e) {
            // 创建失败时仍尝试直接写入目标文件
        }
        if (!result) {
            return false;
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(desFile));
            // The data is moved in 4096-byte chunks, and len limits each write to the bytes
            // actually read on that pass.
            byte[] buffer = new byte[4096];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
            // Flushing inside the try lets a write error set result to false; an error raised
            // later by close is ignored.
            outputStream.flush();
        } catch (Exception e) {
            result = false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * 读取文件，按 encoding 把文件内容读到 str 中。文件内容超出长度时，超出部分会被忽略
     *
     * @param absolutePath 完整路径（包含目录名和文件名）
     * @return 读取的字符数，失败时返回 -1
     */
    public static int readFile(String absolutePath, String encoding, char[] str) {
        // Bad arguments give 0 while a missing file, an unreadable file or an I/O error gives -1,
        // so callers can tell the two apart.
        if (absolutePath == null || str == null || str.length == 0 || encoding == null) {
            return 0;
        }
        File file = new File(absolutePath);
        int len = 0;
        BufferedReader reader = null;
        try {
            if (!file.exists()) {
                return -1;
            }
            // Read permission is requested first and then checked, so a file whose permission
            // cannot be granted still returns -1.
            file.setReadable(true);
            if (!file.canRead()) {
                return -1;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            int read;
            // A single read may return fewer chars than asked, so the loop keeps filling from
            // offset len until the array is full or the stream ends. With a 10-char array and a
            // 25-char file, the result is 10.
            while (len < str.length && (read = reader.read(str, len, str.length - len)) != -1) {
                len += read;
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            return -1;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return len;
    }

    /**
     * 在文件结尾追加内容
     *
     * @param absolutePath 完整路径（包含目录名和文件名）
     */
    public static boolean appendFile(String absolutePath, String data, String encoding) {
        if (absolutePath == null || data == null || encoding == null) {
            return false;
        }
        File fd = new File(absolutePath);
        Writer out = null;
        try {
            // Unlike writeFile, append never creates the file, so a missing path returns false.
            if (!fd.exists()) {
                return false;
            }
            fd.setWritable(true);
            if (!fd.canWrite()) {
                return false;
            }
            // The margin compares the character count with usable bytes plus 4 KB. A 1000-char
            // string needs at least 5096 usable bytes.
            if (fd.getUsableSpace() < data.length() + 4 * 1024) {
                return false;
            }
            out = new OutputStreamWriter(
                    new FileOutputStream(fd, true), encoding);
            out.append(data);
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * 写文件
     *
     * @param absolutePath 完整路径
     * @param data         写入的内容
     * @param encoding     字符编码
     */
    public static boolean writeFile(String absolutePath, String data, String encoding) {
        if (absolutePath == null || data == null || encoding == null) {
            return false;
        }
        File fd = new File(absolutePath);
        Writer out = null;
        try {
            if (!fd.exists()) {
                // The file is created when missing. A false return, such as when another process
                // created it first, stops the write.
                if (!fd.createNewFile()) {
                    return false;
                }
            }
            fd.setWritable(true);
            if (!fd.canWrite()) {
                return false;
            }
            if (fd.getUsableSpace() < data.length() + 4 * 1024) {
                return false;
            }
            out = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(fd, false), encoding));
            out.write(data);
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    /**
     * 删除文件
     *
     * @param absolutePath 完整路径（包含目录名和文件名）
     */
    public static boolean deleteFile(String absolutePath) {
        if (absolutePath == null) {
            return false;
        }
        File file = new File(absolutePath);
        // Only regular files are removed here; a directory path returns false and is left alone.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 递归删除文件或文件夹
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            // Children must go first because File.delete fails on a non-empty directory. Their
            // results are ignored, so one child that cannot be removed makes the final directory
            // delete return false.
            for (File subFile : file.listFiles()) {
                delete(subFile);
            }
            return file.delete();
        }
        return false;
    }

    public static boolean delete(String absolutePath) {
        if (absolutePath == null) {
            return false;
        }
        return delete(new File(absolutePath));
    }

    /**
     * 删除该目录。recursive 为 true 时，可以递归删除目录下的子目录（如 Linux 下 `rm -rf`）
     */
    public static boolean deleteDir(String absolutePath, boolean recursive) {
        if (absolutePath == null) {
            return false;
        }
        File file = new File(absolutePath);
        if (file.isDirectory()) {
            if (recursive) {
                return delete(file);
            } else {
                // Without recursion File.delete succeeds only when the directory is already empty.
                return file.delete();
            }
        }
        return false;
    }

    public static String getFileDigestAlgorithm(String absolutePath, String algorithm) {
        if (absolutePath == null) {
            return null;
        }
        File srcFile = new File(absolutePath);
        String digestAlgorithm = null;
        if (srcFile.exists()) {
            // Only "md5" and "sha1" produce a value; any other name, or an IOException while
            // hashing with MD5, returns null.
            switch (algorithm) {
                case "md5":
                    try {
                        digestAlgorithm = DigestUtils.getFileMD5(srcFile);
                    } catch (IOException e) {
                        break;
                    }
                    break;
                case "sha1":
                    digestAlgorithm = DigestUtils.getFileSHA1(srcFile);
                    break;
                default:
                    break;
            }
            return digestAlgorithm;
        } else {
            return null;
        }
    }
}
