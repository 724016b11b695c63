/*
 * Wraps another InputStream, passing each call through, and reports read results to an optional
 * ProgressListener. Each read reports its count, or -1 at end of stream or on failure. close
 * reports finish after the wrapped stream closes. skip, mark, reset and available pass straight
 * through without reporting, so skipped bytes never reach the listener. Every overridden method
 * first checks PatchProxy and, if a dispatch is supported, returns its result instead of running
 * the body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The wrapped input stream. */
    public InputStream wrappedStream;
    /**
     * Null until setListener is called, and every report is guarded by a null check, so an unset
     * listener simply turns reporting off.
     */
    public ProgressListener listener;

    public ProgressInputStream(InputStream wrappedStream) {
        if (PatchProxy.isSupport(new Object[]{wrappedStream}, this, changeQuickRedirect, 6376019)) {
            PatchProxy.accessDispatch(new Object[]{wrappedStream}, this, changeQuickRedirect, 6376019);
            return;
        }
        listener = null;
        this.wrappedStream = wrappedStream;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4429555)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4429555);
            return;
        }
        // finish is sent only after the wrapped close returns. If close throws, the listener never
        // hears finish.
        wrappedStream.close();
        if (listener != null) {
            listener.finish();
        }
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1077097)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1077097);
        }
        // Reports 1 for each byte and -1 at end of stream. Reading a two-byte stream to its end
        // yields onBytesRead(1), onBytesRead(1), onBytesRead(-1).
        int b;
        try {
            b = wrappedStream.read();
        } catch (Throwable t) {
            // A failed read is reported as -1, the same as end of stream, and the original
            // exception is rethrown unchanged.
            if (listener != null) {
                listener.onBytesRead(-1);
            }
            throw t;
        }
        if (listener != null) {
            listener.onBytesRead(-1 != b ? 1 : -1);
        }
        return b;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10156429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10156429);
            return;
        }
        wrappedStream.reset();
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, 9764975)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, 9764975);
        }
        int r;
        try {
            r = wrappedStream.read(buffer);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onBytesRead(-1);
            }
            throw t;
        }
        if (listener != null) {
            // Passes the raw count through: -1 at end of stream, and 0 for a zero-length buffer.
            listener.onBytesRead(r);
        }
        return r;
    }
    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, byteOffset, byteCount}, this, changeQuickRedirect, 14434530)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer, byteOffset, byteCount}, this, changeQuickRedirect, 14434530);
        }
        int r;
        try {
            r = wrappedStream.read(buffer, byteOffset, byteCount);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onBytesRead(-1);
            }
            throw t;
        }
        if (listener != null) {
            // Same reporting as read(buffer): the count actually read, or -1 at the end.
            listener.onBytesRead(r);
        }
        return r;
    }
    @Override
    public int available() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13142137)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13142137);
        }
        return wrappedStream.available();
    }

    /**
     * No PatchProxy check here. The listener can be swapped or cleared mid-stream, and later reads
     * report to the new one.
     */
    public void setListener(ProgressListener l) {
        listener = l;
    }

    @Override
    public void mark(int readlimit) {
        if (PatchProxy.isSupport(new Object[]{readlimit}, this, changeQuickRedirect, 16724537)) {
            PatchProxy.accessDispatch(new Object[]{readlimit}, this, changeQuickRedirect, 16724537);
            return;
        }
        wrappedStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16393551)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16393551);
        }
        return wrappedStream.markSupported();
    }
    @Override
    public long skip(long byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{byteCount}, this, changeQuickRedirect, 3479130)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{byteCount}, this, changeQuickRedirect, 3479130);
        }
        // Bytes skipped here are not reported, so a listener summing counts will fall short by the
        // skipped amount.
        return wrappedStream.skip(byteCount);
    }
}
