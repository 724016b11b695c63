package com.sankuai.xm.login.net.mempool.heap;

import com.sankuai.xm.login.net.mempool.base.TiPage;
import com.sankuai.xm.login.net.mempool.base.TiPool;

import java.nio.ByteBuffer;

/**
 * Pool of heap pages of mPageSize bytes each (poolSize / pageSize of them, rounded up).
 */
public class TiHeapBytePool extends TiPool<ByteBuffer> {

    public TiHeapBytePool(int poolSize, int pageSize) {
        super(poolSize, pageSize);
    }

    @Override
    public TiPage<ByteBuffer> newBytePage() {
        // Called from the TiPool constructor, after mPageSize has been set there.
        return TiHeapBytePage.wrap(mPageSize);
    }
}
