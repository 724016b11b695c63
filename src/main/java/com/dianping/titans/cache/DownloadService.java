/*
 * Copies an HTTP response body into a pipe and a file at the same time, chunk by chunk, so a
 * reader on the pipe can consume the data while it is also being saved.
 */
package com.dianping.titans.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09387ed0be03b22ae99744ed5c059d2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09387ed0be03b22ae99744ed5c059d2a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Both streams belong to the caller and are not closed here; each chunk goes to the pipe
     * first, then to the file.
     */
    public static void execWithUrlConnection(String url, PipedOutputStream outStream, FileOutputStream fout) throws IOException {
        if (PatchProxy.isSupport(new Object[]{url, outStream, fout}, null, changeQuickRedirect, true, "cba472227d9422cf0eddcc34346c664d", 4611686018427387904L, new Class[]{String.class, PipedOutputStream.class, FileOutputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, outStream, fout}, null, changeQuickRedirect, true, "cba472227d9422cf0eddcc34346c664d", new Class[]{String.class, PipedOutputStream.class, FileOutputStream.class}, Void.TYPE);
            return;
        }
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream is = null;
        try {
            is = connection.getInputStream();
            // A 2500-byte body is copied in three chunks of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            while (true) {
                int count = is.read(buf);
                // read returns -1 at end of stream and never 0 with this non-empty buffer, so the
                // else branch means the body is finished.
                if (count > 0) {
                    // PipedOutputStream.write blocks while the pipe's buffer is full, so the
                    // reading side must drain it from another thread or this loop stalls.
                    outStream.write(buf, 0, count);
                    fout.write(buf, 0, count);
                } else {
                    // At end of stream the file is flushed. An IOException skips the flush and
                    // propagates; the input is closed and the connection dropped either way.
                    fout.flush();
                    return;
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
            connection.disconnect();
        }
    }
}
