/*
 * Builds heap buffers by joining pages taken from one shared page pool. alloc first compares the
 * request with the pool's free bytes and returns null if it is too large, so it never hands out a
 * partly filled buffer. Otherwise it takes ceil(size / pageSize) pages and fills a new buffer with
 * them. It then sets the limit to the requested size, so the unused tail of the last page stays
 * out of view.
 */
package com.sankuai.xm.login.net.mempool.heap;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.net.mempool.base.TiAllocator;

/**
 * 从堆中申请byte为块大小的内存块
 */
public class TiHeapByteAllocator extends TiAllocator<TiHeapByteBuffer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 内存池
     */
    public TiHeapBytePool mPool;

    static {
        a.c(7807771996870141816L);
    }

    public TiHeapByteAllocator(TiHeapBytePool pool) {
        Object[] objArr = {pool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7258456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7258456);
            return;
        }
        this.mPool = pool;
    }

    @Override
    public TiHeapByteBuffer alloc(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3498077)) {
            return (TiHeapByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3498077);
        } else if (i > this.mPool.getRemainingSize()) {
            return null;
        } else {
            int pageSize = this.mPool.getPageSize();
            // Rounds up to whole pages: i = 5000 with pageSize 4096 gives 1 + 1 = 2 pages.
            int i2 = (i / pageSize) + (i % pageSize > 0 ? 1 : 0);
            TiHeapByteBuffer wrap = new TiHeapByteBuffer(i);
            int i3 = 0;
            // Being a do-while, this takes at least one page even when i is 0, since i2 is then 0
            // but the body runs once.
            do {
                wrap.fill(this.mPool.getNextAvailablePage());
                i3++;
            } while (i3 < i2);
            // Caps the readable size at the request, e.g. 5000 of the 8192 bytes held by two
            // pages.
            wrap.limit(i);
            return wrap;
        }
    }

    @Override
    public long getRemainingSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15893375)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15893375)).longValue();
        }
        TiHeapBytePool tiHeapBytePool = this.mPool;
        if (tiHeapBytePool != null) {
            // Reports the pool's free bytes widened to long, or 0 when no pool was given.
            return (long) tiHeapBytePool.getRemainingSize();
        }
        return 0;
    }
}
