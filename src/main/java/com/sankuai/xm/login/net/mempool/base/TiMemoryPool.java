package com.sankuai.xm.login.net.mempool.base;

/**
 * A memory pool of buffers whose pages store T. alloc gives a buffer of at least the size asked
 * for; recycle gives the pages of buffers nobody references any more back to the pool. An
 * AllocationGuarantee serves the requests the pool cannot.
 */
public abstract class TiMemoryPool<T> {

    public interface AllocationGuarantee<T> {
        TiBuffer<T> alloc(int size);
    }

    public abstract TiBuffer<T> alloc(int size);

    public abstract void recycle();
}
