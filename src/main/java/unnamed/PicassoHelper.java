package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Picasso requests for the images an MSI page names: http(s) addresses load as they are, other
 * paths are mapped to files through the page's file provider.
 */
public final class PicassoHelper {

    private PicassoHelper() {
    }

    /** The request for url, or null when it names nothing that can be loaded. */
    public static com.squareup.picasso.i createRequest(Context context, String url, MsiContext msiContext) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return Picasso.with(context).load(url);
        }
        String path = url;
        MiniAppFileApi fileApi = msiContext != null ? msiContext.getFileProvider() : null;
        if (fileApi != null) {
            String realPath = fileApi.getRealPath(url);
            if (!TextUtils.isEmpty(realPath)) {
                path = realPath;
            }
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return Picasso.with(context).load(file);
    }

    /** The MD5 of what the stream holds, in lower-case hex; the stream is read to its end and closed. Empty on a read error. */
    public static String getStreamDigest(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            closeQuietly(inputStream);
        }
    }

    /** The MD5 of the file's content; empty when it can't be read. */
    public static String getFileDigest(File file) {
        try {
            return getStreamDigest(new FileInputStream(file));
        } catch (IOException e) {
            return "";
        }
    }

    /** The extension of the path's last name with its dot (".jpg"), or "" when it has none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** Writes the stream to the file at path and closes it; false when that fails. */
    public static boolean copyStream(InputStream inputStream, String path) {
        OutputStream out = null;
        try {
            File target = new File(path);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(out);
        }
    }

    /** Copies the file at from to to, for the page of the given scene token; false when that fails. */
    public static boolean copyFile(String from, String to, String sceneToken) {
        try {
            return copyStream(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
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
