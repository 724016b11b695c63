/*
 * Stream helpers built around one 8 KB buffered copy loop. copyStream moves all bytes from input
 * to output, and copyStreamAndClose is that copy with closing turned on. readAllBytes drains a
 * stream into a byte array, and closeQuietly closes a stream while swallowing IOException. The
 * copy and read loops both stop on the -1 end-of-stream result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5891410892882761868L);
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream, boolean z) throws IOException {
        Object[] args = {inputStream, outputStream, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11299823)) {
            PatchProxy.accessDispatch(args, null, redirect, 11299823);
        } else if (inputStream == null || outputStream == null) {
            // Null streams are rejected before any wrapper is made or anything is read or closed.
            throw new NullPointerException("argument can't be null");
        } else {
            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read != -1) {
                        bufferedOutputStream.write(buffer, 0, read);
                    } else {
                        // Flushing before return pushes bytes still held in the
                        // BufferedOutputStream into outputStream; the wrapper itself is never
                        // closed.
                        bufferedOutputStream.flush();
                        return;
                    }
                }
            } finally {
                // When z is true, the finally block closes the original streams whether the copy
                // finished or threw.
                if (z) {
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
            }
        }
    }

    public static void copyStreamAndClose(InputStream inputStream, OutputStream outputStream) throws IOException {
        Object[] args = {inputStream, outputStream};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11256679)) {
            PatchProxy.accessDispatch(args, null, redirect, 11256679);
        } else {
            copyStream(inputStream, outputStream, true);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        Object[] args = {closeable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5919029)) {
            PatchProxy.accessDispatch(args, null, redirect, 5919029);
        } else if (closeable != null) {
            try {
                // Only IOException is swallowed; any other exception from close propagates to the
                // caller.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        Object[] args = {inputStream};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7174349)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, redirect, 7174349);
        } else if (inputStream == null) {
            // A null stream yields null rather than an empty array; a stream already at its end
            // yields a zero-length array.
            return null;
        } else {
            // Closing the BufferedInputStream at the end of the try also closes the given
            // inputStream, so callers must not reuse it.
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toByteArray();
            }
        }
    }
}
