/*
 * Supplies a device id stored under one key in the "arbiter" CIPStorageCenter store. The first
 * call reads it or, if it is missing, generates a random UUID and writes it; later calls return
 * the cached copy. The lookup runs in a synchronized method and, when possible, under an exclusive
 * FileLock on a lock file beside that store. This keeps concurrent threads and processes settling
 * on one stored value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Random;
import java.util.UUID;

public class DeviceIdProvider {

    /**
     * Cache that getDeviceId fills. While it is empty, the next call repeats the storage lookup.
     */
    public static volatile String sUuid;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Names both the storage area and, with ".lock" appended, the lock file: "arbiter" becomes
     * "arbiter.lock".
     */
    public static String storeName = "arbiter";
    public static String keyName = "key";

    static {
        com.meituan.android.paladin.a.c(-3854936144287424106L);
    }

    private static String generateUuid() {
        ChangeQuickRedirect changeQuickRedirect = DeviceIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13884104)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13884104);
        }
        UUID uuid = UUID.randomUUID();
        // The fallback joins two random doubles with a hyphen if no UUID object is obtained.
        return uuid != null ? uuid.toString() : new Random().nextDouble() + "-" + new Random().nextDouble();
    }

    private static FileChannel openLockChannel(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = DeviceIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13610671)) {
            return (FileChannel) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13610671);
        }
        try {
            // A missing parent directory is created first. A null parent, like any other failure
            // in this block, yields null.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream creates the file if it is absent and empties it. Only the channel's
            // lock is used, never the file's content.
            return new FileOutputStream(file).getChannel();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized String getDeviceId(Context context) {
        FileChannel fileChannel;
        FileLock fileLock = null;
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = DeviceIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10985323)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10985323);
        } else if (!TextUtils.isEmpty(sUuid)) {
            return sUuid;
        } else {
            File requestFilePath = CIPStorageCenter.requestFilePath(context, storeName, storeName + ".lock");
            fileChannel = openLockChannel(requestFilePath);
            // If no channel could be opened, or lock() throws, the read-or-create step still runs,
            // but without the cross-process lock.
            if (fileChannel != null) {
                try {
                    // Blocks until no other process holds the lock on this file.
                    fileLock = fileChannel.lock();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                CIPStorageCenter instance = CIPStorageCenter.instance(context, storeName, 2);
                sUuid = instance.getString(keyName, null);
                if (TextUtils.isEmpty(sUuid)) {
                    String generateUuid = generateUuid();
                    sUuid = generateUuid;
                    instance.setString(keyName, generateUuid);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Runs even when reading or writing failed, and the lock is released before the
                // channel is closed.
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (Throwable releaseError) {
                        releaseError.printStackTrace();
                    }
                }
                IoCloseUtils.close(fileChannel);
            }
            return sUuid;
        }
    }
}
