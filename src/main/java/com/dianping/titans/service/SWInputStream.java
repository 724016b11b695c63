package com.dianping.titans.service;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes a body through and keeps a copy of what was read; on close it tells whether the body was
 * read to its end, with the copy.
 */
public final class SWInputStream extends FilterInputStream {
    public interface OnCloseListener {
        void onClose(boolean complete, ByteArrayOutputStream stream);
    }

    private final ByteArrayOutputStream copy;
    private final OnCloseListener listener;
    private boolean complete;
    private boolean closed;

    /** copy may be null for a new buffer. */
    public SWInputStream(InputStream in, ByteArrayOutputStream copy, OnCloseListener listener) {
        super(in);
        this.copy = copy != null ? copy : new ByteArrayOutputStream();
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b == -1) {
            complete = true;
        } else {
            copy.write(b);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n == -1) {
            complete = true;
        } else if (n > 0) {
            copy.write(b, off, n);
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        // A skipped part would be missing from the copy, so it is read through instead.
        byte[] buffer = new byte[8192];
        long left = n;
        while (left > 0) {
            int r = read(buffer, 0, (int) Math.min(buffer.length, left));
            if (r == -1) {
                break;
            }
            left -= r;
        }
        return n - left;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            super.close();
        } finally {
            if (listener != null) {
                listener.onClose(complete, copy);
            }
        }
    }
}
