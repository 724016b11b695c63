package com.sankuai.xm.login.net.mempool.heap;

import com.sankuai.xm.login.net.mempool.base.TiPage;

import java.nio.ByteBuffer;

/**
 * A page backed by a heap ByteBuffer of a fixed size.
 */
public class TiHeapBytePage extends TiPage<ByteBuffer> {
    private final ByteBuffer mData;

    public TiHeapBytePage(int size) {
        mData = ByteBuffer.allocate(Math.max(size, 0));
    }

    public static TiHeapBytePage wrap(int size) {
        return new TiHeapBytePage(size);
    }

    @Override
    public int getSize() {
        return mData.capacity();
    }

    @Override
    public ByteBuffer getData() {
        return mData;
    }
}
