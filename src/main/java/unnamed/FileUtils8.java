package unnamed;

import java.io.File;

/** File helpers of the Mach bundle stores: sizes of bundle files and folders, and their removal. */
public final class FileUtils8 {

    private FileUtils8() {
    }

    /** Bytes of a file, or of every file under a folder; 0 for null or a missing path. */
    public static long calculateSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    /** Bytes of every file under dir (see calculateSize). */
    public static long getDirectorySize(File dir) {
        return calculateSize(dir);
    }

    /** Bytes of every file under dir (see calculateSize). */
    public static long getDirSize(File dir) {
        return calculateSize(dir);
    }

    /** Removes dir with everything under it; true when nothing of it is left. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        clearDir(dir);
        return dir.delete();
    }

    /**
     * Removes a Mach Pro bundle version folder, and its machId folder as well when no other
     * version is left in it.
     */
    public static boolean deleteMachProDir(File dir) {
        boolean deleted = deleteDir(dir);
        File parent = dir == null ? null : dir.getParentFile();
        if (deleted && parent != null) {
            String[] rest = parent.list();
            if (rest != null && rest.length == 0) {
                parent.delete();
            }
        }
        return deleted;
    }

    /** Removes everything under dir, keeping dir itself. */
    public static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child);
            }
            child.delete();
        }
    }
}
