package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where files may be written: the state of the shared storage and the app's cache folder.
 */
public class StorageUtils {

    /** Whether shared (external) storage is mounted for reading and writing. */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Same as isSdcardAvailable. */
    public static boolean isExternalStorageMounted() {
        return StorageUtils2.isExternalStorageMounted();
    }

    /** Asks the media scanner to index the file. */
    public static void scanMediaFile(Context context, String path) {
        StorageUtils2.scanMediaFile(context, path);
    }

    /**
     * The app's cache folder: the external one when shared storage is mounted and it exists,
     * else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (isSdcardAvailable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
