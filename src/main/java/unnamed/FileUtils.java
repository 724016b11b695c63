package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: sizes, copies, directory creation and deletion.
 */
public class FileUtils {
    public static final int UNIT_B = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    private FileUtils() {
    }

    /**
     * The bytes of all files under the directory (or of the file itself); 0 when it does not exist.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * The size of a file or directory in the given unit ({@link #UNIT_B} to {@link #UNIT_GB}).
     */
    public static double getFileSize(File file, int unit) {
        double size = getDirSize(file);
        switch (unit) {
            case UNIT_KB:
                return size / 1024;
            case UNIT_MB:
                return size / (1024 * 1024);
            case UNIT_GB:
                return size / (1024 * 1024 * 1024);
            default:
                return size;
        }
    }

    public static double getFileSize(String path, int unit) {
        return path == null ? 0 : getFileSize(new File(path), unit);
    }

    public static boolean copyFile(String src, String dst) {
        return src != null && dst != null && copyFile(new File(src), new File(dst));
    }

    /**
     * Copies a file, making the target's directory if needed; false when the source is no file or the copy fails.
     */
    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static File makeDirs(String path) {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file at path, its parent folders made; null for an empty path or when the folders can't be made.
     */
    public static File createOutputFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        return file;
    }

    public static File createChildDir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes a file, or a directory with all it holds; true when nothing is left.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    /**
     * Deletes what a directory holds, and the directory itself when deleteSelf; a plain file is
     * deleted either way. True when nothing that was to go is left.
     */
    public static boolean delete(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (deleteSelf || !file.isDirectory()) {
            return deleteRecursively(file);
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteRecursively(child);
            }
        }
        return ok;
    }

    /**
     * Every plain file under dir, at any depth; empty for a missing or non-directory dir.
     */
    public static java.util.List<File> listFilesRecursively(File dir) {
        java.util.List<File> out = new java.util.ArrayList<>();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    out.addAll(listFilesRecursively(child));
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(String path) {
        return path == null || deleteRecursively(new File(path));
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursively(dir);
    }

    public static boolean deleteIfExists(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFiles(File[] files) {
        boolean all = true;
        if (files != null) {
            for (File file : files) {
                all &= deleteRecursively(file);
            }
        }
        return all;
    }

    /**
     * Empties a directory; with {@code deleteSelf} the directory goes too.
     */
    public static boolean clean(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (deleteSelf || !dir.isDirectory()) {
            return deleteRecursively(dir);
        }
        return deleteFiles(dir.listFiles());
    }

    /**
     * Moves everything in one directory into another (made if needed); a file is moved itself.
     */
    public static boolean moveDirectoryContents(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dst = makeDirs(dstPath);
        if (src.isFile()) {
            return src.renameTo(new File(dst, src.getName())) || (copyFile(src, new File(dst, src.getName())) && src.delete());
        }
        boolean all = true;
        File[] children = src.listFiles();
        if (children != null) {
            for (File child : children) {
                File target = new File(dst, child.getName());
                if (!child.renameTo(target)) {
                    all &= child.isDirectory()
                            ? moveDirectoryContents(child.getAbsolutePath(), target.getAbsolutePath()) && deleteRecursively(child)
                            : copyFile(child, target) && child.delete();
                }
            }
        }
        return all;
    }
}
