package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the video tools: existence through the privacy-checked resolver, whole-file
 * writes and copies that report success instead of throwing.
 */
public class FileUtils3 {

    /**
     * Whether a file path or a content URI can be found. A content URI is opened through the
     * resolver that the privacy token grants.
     */
    public static boolean exists(String path, Context context, String privacyToken) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (URLUtil.isContentUrl(path)) {
            if (context == null) {
                return false;
            }
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = Privacy.createContentResolver(context, privacyToken).b(Uri.parse(path), "r");
                return descriptor != null;
            } catch (Exception e) {
                return false;
            } finally {
                closeQuietly(descriptor);
            }
        }
        return new File(path).exists();
    }

    /** Writes bytes as the whole content of file, creating its folder; false on any failure. */
    public static boolean writeBytes(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies the file at from to the path to, replacing it; false on any failure. */
    public static boolean copyFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File source = new File(from);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
