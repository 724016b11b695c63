package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a media address into a local file path: a content:// address is copied, through the
 * privacy-checked content resolver of the scene token, into the app's dzugc storage; a file
 * address or path is returned when the file exists. Null when it can't be had.
 */
public final class ResourceResolver {

    private ResourceResolver() {
    }

    public static String resolve(Context context, String path, String sceneToken) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            File target = CIPStorageCenter.requestFilePath(context, "dzugc", "resolve_" + Math.abs(path.hashCode()), StorageConstants.STORAGE_CONFIG);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = Privacy.createContentResolver(context, sceneToken).k(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.flush();
                return target.getAbsolutePath();
            } catch (Exception e) {
                target.delete();
                return null;
            } finally {
                close(in);
                close(out);
            }
        }
        String local = FileModule.resolvePath(context, path);
        return local != null && new File(local).exists() ? local : null;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
