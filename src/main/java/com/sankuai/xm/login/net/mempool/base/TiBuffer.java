package com.sankuai.xm.login.net.mempool.base;

/**
 * A buffer handed out by a memory pool, of mSize usable bytes. T is the type of the pages' storage
 * (for the heap pool, java.nio.ByteBuffer).
 */
public abstract class TiBuffer<T> {
    /**
     * 请求的大小
     */
    public int mSize;

    public TiBuffer(int size) {
        this.mSize = size;
    }

    public int getSize() {
        return mSize;
    }
}
