/*
 * File-system helpers that work on string paths for deleting, moving, copying, reading and writing
 * files, plus checks on storage and parent folders. Most failures are reported as false or null
 * instead of being thrown. The stream helpers catch only IOException. The methods that check
 * PatchProxy first let an installed Robust patch supply their result.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1333897607028529443L);
    }

    public static final Gson gson = new Gson();

    public static boolean deletePath(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5943677)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5943677)).booleanValue();
        }
        // new File(null) throws NullPointerException, so path must be non-null.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Dispatches on the kind of path. deleteDirectory calls deleteFile for files and calls
        // itself for subfolders.
        return file.isFile() ? deleteFile(path) : deleteDirectory(path);
    }

    public static boolean deleteDirectory(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10974007)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10974007)).booleanValue();
        }
        String separator = File.separator;
        // A trailing separator is added if missing, so "/a/b" and "/a/b/" name the same directory.
        String dirPath = str.endsWith(separator) ? str : str + separator;
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory can't be listed, and that counts as
            // failure.
            if (listFiles == null) {
                return false;
            }
            boolean success = true;
            // Children are removed depth-first. The first failure stops the loop, and whatever has
            // not been deleted yet stays in place.
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    success = deleteFile(listFiles[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                } else if (listFiles[i].isDirectory()) {
                    success = deleteDirectory(listFiles[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                } else {
                    // Entries that are neither regular files nor directories are skipped, not
                    // deleted.
                    continue;
                }
            }
            // The directory itself is deleted only after all children succeeded, since File.delete
            // fails on a non-empty directory.
            return success && file.delete();
        } else {
            return false;
        }
    }

    public static boolean deleteFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6666826)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6666826)).booleanValue();
        }
        File file = new File(str);
        // Only regular files are deleted, so a directory path returns false.
        return file.exists() && file.isFile() && file.delete();
    }

    public static boolean exists2(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9243869)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9243869)).booleanValue();
        }
        try {
            File file = new File(str);
            return file.exists();
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    public static boolean moveFile(String originFullPath, String targetPath) {
        Object[] objArr = {originFullPath, targetPath};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2883461)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2883461)).booleanValue();
        } else if (TextUtils.isEmpty(originFullPath) || TextUtils.isEmpty(targetPath)) {
            return false;
        } else {
            File file = new File(originFullPath);
            if (!file.exists()) {
                return false;
            }
            // targetPath names the destination directory, and the file keeps its name: moving
            // "/a/x.txt" to "/b" or to "/b/" gives "/b/x.txt". renameTo does not create "/b" and
            // returns false when the rename can't be done.
            return file.renameTo(targetPath.endsWith(File.separator) ? new File(targetPath + file.getName()) : new File(targetPath + File.separator + file.getName()));
        }
    }

    public static boolean moveDirectoryContents(String sourceDir, String targetPath) {
        Object[] objArr = {sourceDir, targetPath};
        ChangeQuickRedirect changeQuickRedirect = FileUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6010020)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6010020)).booleanValue();
        } else if (TextUtils.isEmpty(sourceDir) || TextUtils.isEmpty(targetPath)) {
            return false;
        } else {
            File dir = new File(sourceDir);
            if (!dir.exists()) {
                return false;
            }
            if (dir.isDirectory()) {
                boolean allSuccess = true;
                File[] children = dir.listFiles();
                if (children == null) {
                    return false;
                }
                for (File child : children) {
                    // Once one move fails, && short-circuits and no further children are moved.
                    // Those already moved stay in targetPath.
                    allSuccess = allSuccess && moveFile(child.getAbsolutePath(), targetPath);
                }
                if (allSuccess) {
                    // The source directory is removed only when every child moved.
                    dir.delete();
                }
                return allSuccess;
            }
            // A source that isn't a directory is renamed to targetPath itself, not placed inside
            // it as moveFile would do.
            dir.renameTo(new File(targetPath));
            return true;
        }
    }

    /** True while the shared (external) storage is mounted read-write. */
    public static boolean isExternalStorageMounted() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it gives false here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Creates the missing folders above the file at path. */
    public static boolean ensureParentDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File parent = new File(path).getParentFile();
        // A path with no parent part, such as "x.txt", needs nothing created. mkdirs creates every
        // missing level: for "/a/b/c.txt", both /a and /a/b.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** Copies the file at from to to (replacing it); false when anything fails. */
    public static boolean copyFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || !new File(from).isFile()) {
            return false;
        }
        // Parent folders are created first so FileOutputStream can open the target. If that fails,
        // opening throws and false is returned.
        ensureParentDirs(to);
        // try-with-resources closes both streams on every path. FileOutputStream truncates an
        // existing target before writing.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop. Each chunk of up to 8192 bytes
            // is written as soon as it is read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes content as UTF-8, replacing the file or appending to it. */
    public static boolean writeFile(String path, String content, boolean append) {
        if (TextUtils.isEmpty(path) || content == null) {
            return false;
        }
        // With append true, text is added to the end of an existing file; with false, the file is
        // truncated first. The parent folder must already exist.
        try (OutputStream out = new FileOutputStream(path, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes whole.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
