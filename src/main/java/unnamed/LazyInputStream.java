package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream obtained via {@link #createStream()}.
 * The stream creation is deferred until a read is initiated.
 * If an error occurs it is saved and the exception is thrown in future reads.
 */
public abstract class LazyInputStream extends InputStream {

    /**
     * Null until the first access, and set back to null by reset().
     */
    public InputStream delegate;
    public IOException error;

    /**
     * Creates the delegating input stream.
     * Called by {@link #inputStream} whenever no delegate exists yet, e.g. first use or after {@link #reset()}.
     * An IOException thrown here is remembered and rethrown on every later access.
     */
    public abstract InputStream createStream() throws IOException;

    /**
     * The stored error is checked first, so after one failed createStream() every later access
     * rethrows that same exception without trying again.
     */
    private synchronized InputStream inputStream() throws IOException {
        if (error != null) {
            throw error;
        }
        if (delegate == null) {
            try {
                delegate = createStream();
            } catch (IOException e) {
                error = e;
                throw e;
            }
        }
        return delegate;
    }

    @Override public void close() throws IOException {
        // Closing before first use returns at once instead of creating a stream only to close it.
        if (delegate == null) return;
        inputStream().close();
    }

    @Override public int read() throws IOException {
        return inputStream().read();
    }

    @Override
    public void mark(int readlimit) {
    }

    /**
     * Drops the current delegate so that the next access creates a fresh stream from the start.
     */
    @Override
    public synchronized void reset() throws IOException {
        // The stored error is kept, so reset() does not make a failed stream usable again.
        InputStream old = delegate;
        delegate = null;
        if (old != null) {
            old.close();
        }
    }

    /**
     * mark() ignores its limit and position; reset() always restarts from the beginning of a
     * freshly created stream.
     */
    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return inputStream().read(buffer, offset, length);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return inputStream().read(buffer);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return inputStream().skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        return inputStream().available();
    }

}
