package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads and writes small UTF-8 text files of the app, by absolute path or a path under its files
 * folder.
 */
public final class FileHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private FileHelper() {
    }

    private static File resolve(Context context, String path) {
        File file = new File(path);
        if (!file.isAbsolute() && context != null) {
            file = new File(context.getFilesDir(), path);
        }
        return file;
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public static String readText(Context context, String path) {
        if (path == null) {
            return null;
        }
        return readText(resolve(context, path));
    }

    /** The file's text, or null when it does not exist or cannot be read. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies a file byte for byte to the target path (its folders are made as needed); false when
     * the source is not a file or the copy fails.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        if (fromPath == null || toPath == null) {
            return false;
        }
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.isFile()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Replaces the file's text (the folders are made as needed); false when it cannot be written. */
    public static boolean writeText(Context context, String path, String text) {
        if (path == null || text == null) {
            return false;
        }
        File file = resolve(context, path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes(UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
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
