/*
 * Wraps an InputStream that is opened only when first used. Every read, skip and available call
 * goes through getStream, which calls the subclass's openStream once and keeps the result in
 * stream. A failed open is stored in error and rethrown on every later access, so openStream is
 * not called again after an IOException. reset drops the current stream, and close acts only when
 * a stream has been opened.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

public abstract class LazyInputStream2 extends InputStream {
    /**
     * Checked at the top of each method: when PatchProxy reports support for that method, its
     * dispatched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public InputStream stream;
    /**
     * Set only when openStream throws and never cleared here, so once it holds a value every
     * access through getStream throws that same exception.
     */
    public IOException error;

    public abstract InputStream openStream() throws IOException;

    /**
     * Synchronized on this, as reset is, so two threads that find stream null cannot both call
     * openStream.
     */
    synchronized
    private InputStream getStream() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2731748)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2731748);
        }
        if (error != null) {
            throw error;
        }
        if (stream == null) {
            try {
                stream = openStream();
            } catch (IOException e) {
                error = e;
                throw e;
            }
        }
        return stream;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1416669)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1416669);
            return;
        }
        // Returning early keeps close from opening a stream only to close it; when stream is set,
        // getStream hands back that instance without calling openStream.
        if (stream == null) {
            return;
        }
        getStream().close();
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9754585)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9754585);
        }
        return getStream().read();
    }

    @Override
    public void mark(int readlimit) {
        //do nothing
    }

    /**
     * Marks are ignored, so reset always goes back to the start: the next read calls openStream
     * again. The stream dropped here is closed by this method.
     */
    @Override
    public synchronized void reset() throws IOException {
        InputStream old = stream;
        stream = null;
        if (old != null) {
            old.close();
        }
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 13573464)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, 13573464);
        }
        // Calls are passed straight through, so an end-of-stream -1 comes back to the caller
        // unchanged rather than causing a reopen.
        return getStream().read(buffer, offset, length);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, 16197133)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, 16197133);
        }
        return getStream().read(buffer);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, 14737606)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, 14737606);
        }
        // Delegated as well, so the count returned may be less than byteCount, as InputStream.skip
        // allows.
        return getStream().skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12582977)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12582977);
        }
        return getStream().available();
    }
}
