package unnamed;

import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Upload bodies that tell how far the sending has got.
 */
public final class RequestBodies {
    private RequestBodies() {
    }

    /** Bytes written so far out of the body's whole length. */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    /**
     * The whole file under the given content type; the listener, if any, hears after each chunk.
     */
    public static RequestBody fromFile(final File file, final String contentType, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(OutputStream sink) throws IOException {
                long total = file.length();
                long written = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        written += n;
                        if (listener != null) {
                            listener.onProgress(written, total);
                        }
                    }
                }
            }
        };
    }
}
