package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * A BufferSource that passes every call on to another; subclasses override read to watch or
 * change the bytes that go through.
 */
public class SourceWrapper implements BufferSource {
    private final BufferSource delegate;

    public SourceWrapper(BufferSource delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final BufferSource delegate() {
        return delegate;
    }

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

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }
}
