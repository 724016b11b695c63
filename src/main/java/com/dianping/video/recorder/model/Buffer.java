/*
 * Keeps a shared pool of byte buffers so recorder code can reuse them rather than reallocate.
 * obtainBuffer takes a pooled Buffer or allocates a new 4096-byte one, and recycle resets its
 * offset and limit and returns it to the pool. Both static methods synchronize on the class, which
 * guards the shared list.
 */
package com.dianping.video.recorder.model;

import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class Buffer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("50d4ccfd0936270c89ba0634ce5ba0b5");
    }

    /**
     * pop takes from the head and add appends at the tail, so buffers come back out in the order
     * they were recycled.
     */
    private static LinkedList<Buffer> recycles = new LinkedList<>();
    private static int DEFAULT_CAPACITY = 4096;

    public byte[] data;
    public int capacity;
    public int offset;
    public int limit;
    public long pts;

    public Buffer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = Buffer.changeQuickRedirect;
        // Robust hot-patch hook: a loaded patch replaces this body
        if (PatchProxy.isSupport(args, this, redirect, false, "8ce9e188b10663e0894132685d0e6f88",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8ce9e188b10663e0894132685d0e6f88");
            return;
        }
        // Unless a patch intervenes, each new buffer gets 4096 bytes.
        capacity = DEFAULT_CAPACITY;
        data = new byte[capacity];
    }

    public static synchronized Buffer obtainBuffer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = Buffer.changeQuickRedirect;
        // Static methods pass null as the instance, since no object exists.
        if (PatchProxy.isSupport(args, null, redirect, true, "d3b1dfe4791a4e078b1fb0fa7d3eda98",
                4611686018427387904L)) {
            return (Buffer) PatchProxy.accessDispatch(args, null, redirect, true,
                    "d3b1dfe4791a4e078b1fb0fa7d3eda98");
        }
        Buffer result;
        if (recycles.isEmpty()) {
            result = new Buffer();
            Log.d("Buffer", "allocate a new buffer , capacity = " + result.capacity);
        } else {
            Log.d("Buffer", "obtain a buffer,recycles size = " + recycles.size());
            // The buffer's bytes are left as they were and only offset and limit were reset, so
            // callers must not rely on zeroed data.
            result = recycles.pop();
        }
        return result;
    }

    public static synchronized void recycle(Buffer buffer) {
        Object[] args = {buffer};
        ChangeQuickRedirect redirect = Buffer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9e4ec6e3a1458f261077b9832c1b93e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "9e4ec6e3a1458f261077b9832c1b93e7");
            return;
        }
        // Resetting here means a buffer from obtainBuffer always starts with an empty range.
        buffer.offset = 0;
        buffer.limit = 0;
        recycles.add(buffer);
    }

    /**
     * Empties the range in place and keeps the buffer out of the pool.
     */
    public void clear() {
        offset = 0;
        limit = 0;
    }
}
