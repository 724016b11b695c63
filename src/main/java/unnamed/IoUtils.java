package unnamed;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Stream, digest and file-type helpers of the upload and network code.
 */
public final class IoUtils {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Copies everything from in to out; neither is closed. Returns the bytes copied, which are
     * fewer than the stream holds when reading or writing fails.
     */
    public static long copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            // What was copied so far stays in out.
        }
        return total;
    }

    /** The stream read to its end as UTF-8 text; the stream is closed. */
    public static String readToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The MIME type of a file by its extension; application/octet-stream when unknown. */
    public static String getMimeType(String path) {
        String extension = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && dot < path.length() - 1) {
                extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
            }
        }
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : DEFAULT_MIME_TYPE;
    }

    /** The Content-Type to upload a file with: its MIME type. */
    public static String getContentType(String path) {
        return getMimeType(path);
    }

    /** The MD5 digest of everything in the stream, null when it can't be read; the stream is closed. */
    public static byte[] md5Digest(InputStream in) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Nothing more to read.
            }
        }
    }

    /** The MD5 digest of a file's content; null when the file can't be read. */
    public static byte[] fileMd5(File file) {
        try {
            return md5Digest(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** The bytes in Base64, on one line; null for null. */
    public static String toBase64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        return toBase64(bytes);
    }
}
