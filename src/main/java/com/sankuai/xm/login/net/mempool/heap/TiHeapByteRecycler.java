package com.sankuai.xm.login.net.mempool.heap;

import com.sankuai.xm.login.net.mempool.base.TiPage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the buffers the pool handed out; recycle gives the pages of every buffer whose reference
 * count has dropped to 0 back to the pool, cleared, and forgets the buffer.
 */
public class TiHeapByteRecycler {
    private final TiHeapBytePool mPool;
    private final List<TiHeapByteBuffer> mBuffers = new ArrayList<>();

    public TiHeapByteRecycler(TiHeapBytePool pool) {
        mPool = pool;
    }

    /**
     * A null buffer (a failed allocation) is ignored.
     */
    public synchronized void add(TiHeapByteBuffer buffer) {
        if (buffer != null) {
            mBuffers.add(buffer);
        }
    }

    public synchronized void recycle() {
        Iterator<TiHeapByteBuffer> it = mBuffers.iterator();
        while (it.hasNext()) {
            TiHeapByteBuffer buffer = it.next();
            if (!buffer.recycle()) {
                continue;
            }
            it.remove();
            for (TiPage<ByteBuffer> page : buffer.releasePages()) {
                page.getData().clear();
                if (mPool != null) {
                    mPool.addUnusedPage(page);
                }
            }
        }
    }
}
