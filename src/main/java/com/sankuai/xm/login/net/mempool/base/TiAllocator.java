package com.sankuai.xm.login.net.mempool.base;

/**
 * Hands out buffers of type B from a pool. alloc returns null when the pool cannot serve the size.
 */
public abstract class TiAllocator<B> {

    public abstract B alloc(int size);

    /**
     * Free bytes left in the pool.
     */
    public abstract long getRemainingSize();
}
