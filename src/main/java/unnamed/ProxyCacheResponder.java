/*
 * Answers one GetRequest on a socket with bytes from a ProxyCacheSource. respond writes a status
 * line and headers built from the cache length and the request's range, then copies the cache
 * contents from the range offset. An IOException while opening the stream or writing headers is
 * rethrown as IOExceptionWrapper. Exceptions raised during the body copy do not leave writeBody.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.mtplayer.video.proxy.IOExceptionWrapper;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheException;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheSource;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

/**
 * 生成对应http请求的响应
 */
public class ProxyCacheResponder {
    public ProxyCacheSource cache;

    public ProxyCacheResponder(ProxyCacheSource cache) {
        this.cache = Preconditions6.checkNotNull(cache);
    }

    public void respond(GetRequest request, Socket socket) throws IOExceptionWrapper, ProxyCacheException {
        try {
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            String responseHeaders = buildResponseHeaders(request);
            out.write(responseHeaders.getBytes("UTF-8"));
            long offset = request.rangeOffset;
            writeBody(out, offset);
        } catch (IOException e) {
            throw new IOExceptionWrapper("source server cache ", e);
        }
    }

    private String buildResponseHeaders(GetRequest request) throws IOExceptionWrapper {
        String mime = "";
        // mime is an empty literal, so Content-Type is never emitted.
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        long length = this.cache.length();
        boolean lengthKnown = length >= 0;

        // For a cache length of 1000 and a partial request at offset 200, Content-Length is 800
        // and the range is "bytes 200-999/1000". A negative length omits both of these headers.
        long contentLength = lengthKnown ? (request.partial ? length - request.rangeOffset : length) : -1;
        boolean addRange = lengthKnown && request.partial;
        return "" +
                (request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n") +
                "Accept-Ranges: bytes\n" +
                (lengthKnown ? formatHeader("Content-Length: %d\n", Long.valueOf(contentLength)) : "") +
                (addRange ? formatHeader("Content-Range: bytes %d-%d/%d\n", Long.valueOf(request.rangeOffset), Long.valueOf(length - 1L), Long.valueOf(length)) : "") +
                (mimeKnown ? formatHeader("Content-Type: %s\n", mime) : "") +
                "\n";
    }

    private String formatHeader(String format, Object... args) {
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale.
        return String.format(Locale.US, format, args);
    }

    private void writeBody(OutputStream out, long offset) {
        try {
            cache.seek((int) offset);
            byte[] buffer = new byte[8192];
            int readBytes;
            // Copies in 8 KB chunks until read returns -1.
            while ((readBytes = cache.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            // Flushing pushes the data still held in the BufferedOutputStream out to the socket.
            out.flush();
        } catch (Exception e) {
        }
    }
}
