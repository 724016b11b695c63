/*
 * Gives a ByteArrayOutputStream whose internal buffer is borrowed from a ByteArrayPool rather than
 * allocated by the stream. The constructor takes a pooled buffer of at least 256 bytes, and each
 * write first calls expand, which swaps in a larger pooled buffer when needed before the
 * superclass copies the bytes in. close and finalize both hand buf back to the pool. mPool and the
 * inherited buf and count fields are the state these methods share.
 */
package com.dianping.util;

import com.dianping.monitor.impl.ByteArrayPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * {@link ByteArrayOutputStream} that draws it's buffer from a {@link ByteArrayPool}.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    /**
     * Smallest buffer ever requested; a smaller requested size is raised to this.
     */
    private static final int DEFAULT_SIZE = 256;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies every buffer this stream holds and takes each one back when it is replaced or
     * released.
     */
    private ByteArrayPool mPool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        // Delegates to the two-argument constructor, which takes the buffer, before this
        // constructor's own redirect check runs.
        this(pool, DEFAULT_SIZE);
        if (PatchProxy.isSupport(new Object[]{pool}, this, changeQuickRedirect, false, "80c55e573e014bed41e44a7e87f443f1", 4611686018427387904L, new Class[]{ByteArrayPool.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pool}, this, changeQuickRedirect, false, "80c55e573e014bed41e44a7e87f443f1", new Class[]{ByteArrayPool.class}, Void.TYPE);
        }
    }

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        if (PatchProxy.isSupport(new Object[]{pool, new Integer(size)}, this, changeQuickRedirect, false, "edb70bc5e3435a04649e94eee1c2ec2c", 4611686018427387904L, new Class[]{ByteArrayPool.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pool, new Integer(size)}, this, changeQuickRedirect, false, "edb70bc5e3435a04649e94eee1c2ec2c", new Class[]{ByteArrayPool.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mPool = pool;
        // Replaces the array the superclass constructor allocated; for example size 100 requests
        // 256 bytes and size 1000 requests 1000.
        buf = mPool.getBuffer(Math.max(size, DEFAULT_SIZE));
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9ed0bce2dbca04bb4ee29f62ab0b361", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9ed0bce2dbca04bb4ee29f62ab0b361", new Class[0], Void.TYPE);
            return;
        }
        // The array goes back to the pool and buf is cleared so this stream no longer holds it.
        mPool.returnBuffer(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "626cceca30ee4824dbc55f0097fdca00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "626cceca30ee4824dbc55f0097fdca00", new Class[0], Void.TYPE);
        } else {
            // Hands whatever buf holds back to the pool when the stream is collected.
            mPool.returnBuffer(buf);
        }
    }

    /**
     * Ensures there is enough space in the buffer for the given number of
     * additional bytes.
     */
    private void expand(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a78cbe33c0aa5d4fe37b5022792656a6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "a78cbe33c0aa5d4fe37b5022792656a6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        /* Can the buffer handle @i more bytes, if not expand it */
        if (count + i <= buf.length) {
            return;
        }
        // Requests twice the needed size so a run of small writes does not expand each time; for
        // example count 200 and i 100 request 600 bytes.
        byte[] newbuf = mPool.getBuffer((count + i) * 2);
        // Only the first count bytes have been written, so only they are carried over.
        System.arraycopy(buf, 0, newbuf, 0, count);
        // The old array is returned only after its contents are copied.
        mPool.returnBuffer(buf);
        buf = newbuf;
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        if (PatchProxy.isSupport(new Object[]{buffer, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "80967983b3f3ce5e5031e450ae390d66", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, "80967983b3f3ce5e5031e450ae390d66", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Making room first means the superclass write finds enough space and never grows buf
        // itself with an array outside the pool.
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        if (PatchProxy.isSupport(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, "ef8d71145b47e9fc78ebc0c4f3881162", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, "ef8d71145b47e9fc78ebc0c4f3881162", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same as the array write: one byte of room is secured from the pool before the superclass
        // stores it.
        expand(1);
        super.write(oneByte);
    }
}
