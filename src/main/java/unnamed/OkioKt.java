package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/**
 * The stream helpers of the app's okio layer: a BufferSource reading an InputStream, and a buffered
 * view of a BufferSource. The reading itself is okio's.
 */
public final class OkioKt {

    private OkioKt() {
    }

    /** A source that reads the given stream; closing it closes the stream. */
    public static BufferSource source(InputStream input) {
        final Source delegate = Okio.source(input);
        return new BufferSource() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return delegate.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return delegate.timeout();
            }

            @Override
            public void close() throws IOException {
                delegate.close();
            }
        };
    }

    /** A buffered source over the given source (its inputStream() reads through it). */
    public static BufferedSource buffer(final BufferSource source) {
        return Okio.buffer(new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                return source.read(sink, byteCount);
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }
}
