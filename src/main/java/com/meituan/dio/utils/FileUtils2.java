/*
 * Provides helpers for recursive deletion and for setting a file's last-modified time. delete is
 * the entry point: it sends a directory to deleteRecursively, which empties it through
 * deleteChildren and then removes it, and deleteChildren calls delete on each child, so the three
 * methods recurse down the tree. The modification-time helpers depend on sdkInt, which the static
 * initializer reads once by reflection, and they do nothing below API level 26.
 */
package com.meituan.dio.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int sdkInt;
    public static final FileFilter visibleFilter;

    static {
        Paladin.record(2683824386103231336L);
        sdkInt = getSdkInt();
        // Accepts only files for which File.isHidden is false; on Unix-like systems such as
        // Android, that means names not starting with a dot.
        visibleFilter = new FileFilter() { // from class: com.meituan.dio.utils.FileUtils2.1
            @Override // java.io.FileFilter
            public boolean accept(File file) {
                return !file.isHidden();
            }
        };
    }

    public static boolean deleteChildren(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14878875)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14878875)).booleanValue();
        }
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // also counts as success. The results of the child deletions are not checked, so this
        // method returns true in every case.
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length != 0) {
            for (File child : listFiles) {
                delete(child);
            }
            return true;
        }
        return true;
    }

    public static boolean deleteRecursively(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10264821)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10264821)).booleanValue();
        }
        if (!file.exists()) {
            return true;
        }
        // Because deleteChildren always returns true, the result here is that of file.delete(),
        // which on a directory succeeds only once every child is gone.
        return deleteChildren(file) && file.delete();
    }

    public static boolean delete(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9108163)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9108163)).booleanValue();
        } else if (file != null && file.exists()) {
            return file.isDirectory() ? deleteRecursively(file) : file.delete();
        } else {
            return true;
        }
    }

    private static int getSdkInt() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4848169)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4848169)).intValue();
        }
        try {
            // Reads Build.VERSION.SDK_INT by reflection through the system class loader. Any
            // failure, such as running where that Android class is absent, yields 0, and with 0
            // setModifiedTime does nothing.
            return ((Integer) Class.forName("android.os.Build$VERSION", true, ClassLoader.getSystemClassLoader()).getField("SDK_INT").get(null)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static void setModifiedTime(File file, long time) {
        Object[] objArr = {file, new Long(time)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14461383)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14461383);
            return;
        }
        // A null file or a negative time is ignored, while 0 is accepted as the epoch.
        if (file != null && time >= 0L) {
            // java.nio.file is only available from API 26
            if (sdkInt < 26) {
                return;
            }
            try {
                Path path = Paths.get(file.getAbsolutePath());
                FileTime fileTime = FileTime.fromMillis(time);
                // Only the last-modified time is set, because the null access and creation times
                // leave those values unchanged. Errors such as a missing file are swallowed, so
                // the caller never learns of a failure.
                Files.getFileAttributeView(path, BasicFileAttributeView.class).setTimes(null, fileTime, null);
            } catch (Throwable e) {
            }
        }
    }

    public static void touch(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10996607)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10996607);
        } else {
            // Only updates the modification time of an existing file and never creates one, since
            // a missing path makes setModifiedTime fail silently.
            setModifiedTime(file, System.currentTimeMillis());
        }
    }
}
