/*
 * Resolves named files under the "wm_ugc_creator" area through CIPStorageCenter and reports
 * storage sizes. getStorageFile is the public entry: GlobalSwitch.isEnabled chooses the
 * private-storage lookup, otherwise the external one is used. With the create flag, both lookups
 * make missing parent directories and an empty file. Both turn any exception into null, so callers
 * must handle a null File. The size helpers multiply StatFs block counts or walk a directory
 * recursively.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class StorageUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7546376897060700994L);
    }

    @Nullable
    private static File getExternalFile(final String path, final boolean autocreate) {
        Object[] objArr = {path, new Byte(autocreate ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StorageUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14544791)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14544791);
        }
        try {
            final Context context = AppContextHolder.getAppContext();
            final File file = CIPStorageCenter.requestExternalFilePath(context, "wm_ugc_creator", path);
            if (autocreate && file != null && !file.exists()) {
                final File parentFile = file.getParentFile();
                if (parentFile == null) {
                    return null;
                }
                if (!parentFile.exists()) {
                    // Parents are created first because createNewFile throws IOException when the
                    // parent directory is missing.
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static File getPrivateFile(String fileName, boolean create) {
        Object[] objArr = {fileName, new Byte(create ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StorageUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6022439)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6022439);
        }
        try {
            Context appContext = AppContextHolder.getAppContext();
            // A null context is logged and answered with null before the storage center is asked.
            if (appContext == null) {
                Logger.log("StorageUtil requestPrivateStoragePath failed: context is null");
                return null;
            }
            File file = CIPStorageCenter.requestFilePath(appContext, "wm_ugc_creator", fileName);
            if (create && !file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // A false from createNewFile is accepted when the file exists anyway, for example
                // when another caller made it in the meantime; only a still-missing file fails.
                if (!file.createNewFile() && !file.exists()) {
                    Logger.log("StorageUtil requestPrivateStoragePath failed: cannot create file");
                    return null;
                }
            }
            // Logged on every successful lookup, whether or not anything was created.
            Logger.log("StorageUtil requestPrivateStoragePath success: " + file.getAbsolutePath());
            return file;
        } catch (Exception e) {
            Logger.log("StorageUtil requestPrivateStoragePath exception: " + e.getMessage());
            return null;
        }
    }

    @Nullable
    public static File getStorageFile(String fileName, boolean create) {
        Object[] objArr = {fileName, new Byte(create ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StorageUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9105946)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9105946);
        }
        // The switch is read on each call, so the same fileName can resolve to two different files
        // if the switch changes between calls.
        if (GlobalSwitch.isEnabled()) {
            return getPrivateFile(fileName, create);
        }
        return getExternalFile(fileName, create);
    }

    /** Total bytes of the file system that the StatFs describes. */
    public static long getTotalBytes(android.os.StatFs statFs) {
        // The multiplication is done in long: 1,000,000 blocks of 4096 bytes gives 4,096,000,000,
        // which is past the int range.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    /** Bytes still free for apps on the file system that the StatFs describes. */
    public static long getAvailableBytes(android.os.StatFs statFs) {
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /** Size of a file, or of everything under a directory; 0 for null or a missing file. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or on an I/O error, so such a
        // directory counts as 0, as does an empty one.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses into subdirectories: a 10-byte file plus a subfolder holding a 5-byte
                // file totals 15.
                size += getFileSize(child);
            }
        }
        return size;
    }
}
