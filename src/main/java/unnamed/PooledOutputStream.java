/*
 * A ByteArrayOutputStream whose buffer comes from pool.a and is passed to pool.b whenever it is
 * replaced, on close and on finalize. Both write methods call ensureCapacity before the inherited
 * write, so the superclass finds the room already made. close sets buf to null, so writing must
 * stop before it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledOutputStream extends ByteArrayOutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4049289241758093158L);
    }

    /**
     * Supplies every buffer this stream uses and receives each buffer the stream gives up.
     */
    public com.dianping.util.a pool;

    public PooledOutputStream(com.dianping.util.a pool, int size) {
        Object[] objArr = {pool, Integer.valueOf(size)};
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8989087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8989087);
            return;
        }
        this.pool = pool;
        // Sizes below 256 are raised to 256, so a size of 10 asks pool.a for 256.
        buf = pool.a(Math.max(size, 256));
    }

    private void ensureCapacity(int length) {
        Object[] objArr = {Integer.valueOf(length)};
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4519918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4519918);
            return;
        }
        // Check if copying the underlying buffer of this stream can be avoided
        if (count + length > buf.length) {
            byte[] newBuf = pool.a((count + length) * 2); // allocate a new buffer twice as large as required
            System.arraycopy(buf, 0, newBuf, 0, count);
            pool.b(buf);
            buf = newBuf;
        }
    }

    @Override
    public void close() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6095650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6095650);
            return;
        }
        // After this buf is null, and a later write would fail in ensureCapacity when it reads
        // buf.length.
        pool.b(buf);
        buf = null;
        super.close();
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        Object[] objArr = {buffer, Integer.valueOf(offset), Integer.valueOf(len)};
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13674397)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13674397);
            return;
        }
        // Runs inside the synchronized write, so growing and copying happen under the same lock as
        // the write itself.
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        Object[] objArr = {Integer.valueOf(oneByte)};
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9922225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9922225);
            return;
        }
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public void finalize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PooledOutputStream.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12167569)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12167569);
            return;
        }
        pool.b(buf);
    }

}
