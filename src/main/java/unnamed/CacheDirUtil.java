package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Files of the uploader: its working folder ("uploader" in the app's cache), and whether a file
 * to upload can be read (a path, a file:// uri or a content:// uri the app may open).
 */
public final class CacheDirUtil {

    private CacheDirUtil() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "uploader");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Whether the file can be read; the privacy token names the scene that asks. */
    public static boolean checkReadPermission(Context context, String path, String privacyToken) {
        return canRead(context, path);
    }

    /** Whether the file can be read; key names the upload that asks. */
    public static boolean hasReadPermission(Context context, String path, String key) {
        return canRead(context, path);
    }

    private static boolean canRead(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (path.startsWith("content://")) {
            if (context == null) {
                return false;
            }
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r")) {
                return fd != null;
            } catch (Exception e) {
                return false;
            }
        }
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        return file.isFile() && file.canRead();
    }
}
