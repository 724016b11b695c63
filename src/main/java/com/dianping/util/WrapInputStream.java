package com.dianping.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that reads from the stream that {@link #wrappedInputStream()} makes, made on the
 * first read; close closes it and the next read makes a new one.
 */
public abstract class WrapInputStream extends InputStream {
    private InputStream wrapped;

    public abstract InputStream wrappedInputStream() throws IOException;

    private InputStream stream() throws IOException {
        if (wrapped == null) {
            wrapped = wrappedInputStream();
            if (wrapped == null) {
                throw new IOException("no stream to read");
            }
        }
        return wrapped;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return stream().read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return stream().skip(n);
    }

    @Override
    public int available() throws IOException {
        return stream().available();
    }

    @Override
    public synchronized void mark(int readlimit) {
        try {
            stream().mark(readlimit);
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream().reset();
    }

    @Override
    public boolean markSupported() {
        try {
            return stream().markSupported();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() throws IOException {
        if (wrapped != null) {
            wrapped.close();
            wrapped = null;
        }
    }
}
