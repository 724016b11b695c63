/*
 * A process-wide singleton front end for heap byte buffers. On first use, init builds one page
 * pool and shares it between an allocator and a recycler, and picks a fallback allocator. alloc
 * tries the pool, and on failure runs the recycler and tries once more. If that still yields null,
 * it hands the request to the fallback, which by default allocates a buffer of exactly the
 * requested size outside the pool.
 */
package com.sankuai.xm.login.net.mempool.heap;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.net.mempool.base.TiMemoryPool;

import java.nio.ByteBuffer;

/**
 * 基于Heap的工具
 */
public class TiHeapByteMemoryPool extends TiMemoryPool<ByteBuffer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 分配内存块的分配器
     */
    public TiHeapByteAllocator mAllocator;

    /**
     * 内存池分配失败时的兜底分配器
     */
    public HeapByteAllocationGuarantee mGuarantee;

    /**
     * 内存回收器
     */
    public TiHeapByteRecycler mRecycler;

    /**
     * 内存池
     */
    public TiHeapBytePool mPool;

    /**
     * 计数参数
     */
    public int mAllocCount;

    /**
     * 内存池是否初始化过
     */
    public volatile boolean mInitFlag;

    /**
     * 构造函数
     */
    public TiHeapByteMemoryPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12704161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12704161);
            return;
        }
        this.mAllocCount = 0;
        this.mInitFlag = false;
    }

    public static volatile TiHeapByteMemoryPool sInstance = null;

    /**
     * Double-checked locking on the volatile sInstance ensures the constructor runs once even when
     * several threads call this at the same time.
     */
    public static TiHeapByteMemoryPool getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 516616)) {
            return (TiHeapByteMemoryPool) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 516616);
        }
        if (sInstance == null) {
            synchronized (TiHeapByteMemoryPool.class) {
                if (sInstance == null) {
                    sInstance = new TiHeapByteMemoryPool();
                }
            }
        }
        return sInstance;
    }

    static {
        a.c(2683908023799284668L);
    }

    /**
     * Only the first call takes effect; later calls, even with other sizes or another guarantee,
     * are ignored. mInitFlag is volatile and set last, so a thread that sees it true also sees the
     * pool, allocator and recycler already assigned.
     */
    public void init(int i, int i2, HeapByteAllocationGuarantee allocationGuarantee) {
        Object[] objArr = {new Integer(i), new Integer(i2), allocationGuarantee};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7546823)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7546823);
        } else if (!this.mInitFlag) {
            synchronized (this) {
                if (!this.mInitFlag) {
                    this.mPool = new TiHeapBytePool(i, i2);
                    this.mAllocator = new TiHeapByteAllocator(this.mPool);
                    this.mRecycler = new TiHeapByteRecycler(this.mPool);
                    this.mGuarantee = allocationGuarantee;
                    // A null guarantee is replaced with the default, so mGuarantee is never null
                    // after init.
                    if (this.mGuarantee == null) {
                        this.mGuarantee = new DefaultHeapByteAllocationGuarantee();
                    }
                    this.mInitFlag = true;
                }
            }
        }
    }

    @Override
    public void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12151133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12151133);
            return;
        }
        // Before init the recycler is null and this does nothing.
        TiHeapByteRecycler tiHeapByteRecycler = this.mRecycler;
        if (tiHeapByteRecycler != null) {
            tiHeapByteRecycler.recycle();
        }
    }

    public static abstract class HeapByteAllocationGuarantee implements TiMemoryPool.AllocationGuarantee<ByteBuffer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public abstract TiHeapByteBuffer alloc(int i);
    }

    public static class DefaultHeapByteAllocationGuarantee extends HeapByteAllocationGuarantee {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TiHeapByteBuffer alloc(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9869044)) {
                return (TiHeapByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9869044);
            }
            TiHeapByteBuffer wrap = TiHeapByteBuffer.create(i);
            // Backs the buffer with one page of exactly i bytes made on the spot, so this path
            // works however full the pool is.
            wrap.fill(TiHeapBytePage.wrap(i));
            wrap.limit(i);
            return wrap;
        }
    }

    @Override
    public TiHeapByteBuffer alloc(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13400227)) {
            return (TiHeapByteBuffer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13400227);
        }
        if (!this.mInitFlag) {
            // Lazy default setup: a 3145728-byte pool in 4096-byte pages, i.e. 768 pages.
            init(3145728, 4096, null);
        }
        TiHeapByteBuffer alloc = this.mAllocator.alloc(i);
        // Retries exactly once, after the recycler has had a chance to give pages back to the
        // pool.
        if (alloc == null) {
            recycle();
            alloc = this.mAllocator.alloc(i);
        }
        this.mAllocCount++;
        // This runs before the null check, so a failed pool allocation is also passed to the
        // recycler.
        this.mRecycler.add(alloc);
        // The fallback buffer is returned without being registered with the recycler, and the
        // counter is reset to 0.
        if (alloc == null) {
            HeapByteAllocationGuarantee allocationGuarantee = this.mGuarantee;
            if (allocationGuarantee != null) {
                TiHeapByteBuffer alloc2 = allocationGuarantee.alloc(i);
                this.mAllocCount = 0;
                return alloc2;
            }
        }
        // The counter cycles: it counts up on each pool allocation and drops back to 0 once it
        // passes 5.
        if (this.mAllocCount > 5) {
            this.mAllocCount = 0;
        }
        return alloc;
    }
}
