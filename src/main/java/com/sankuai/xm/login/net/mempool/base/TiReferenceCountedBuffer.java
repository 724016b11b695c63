/*
 * Adds a reference count to a buffer and treats the buffer as reclaimable only when that count is
 * zero. increase and decrease move the count up and down, with decrease never taking it below
 * zero. recycle only reports whether the count is zero and changes nothing.
 */
package com.sankuai.xm.login.net.mempool.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带有引用的缓存区，以引用来判断该缓存是否回收
 */
public abstract class TiReferenceCountedBuffer<T> extends TiBuffer<T> implements TiReference {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 记录本区块的引用数
     */
    public volatile int mRefCount;

    public TiReferenceCountedBuffer(int size) {
        super(size);
        Object[] objArr = {new Integer(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8321847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8321847);
            return;
        }
        // A new buffer starts at zero, so recycle reports true until increase is called at least
        // once.
        this.mRefCount = 0;
    }

    @Override
    public void decrease() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10643084)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10643084);
            return;
        }
        // Extra releases are absorbed: at count 0, decrease gives -1, which is reset to 0 at once.
        this.mRefCount--;
        if (this.mRefCount < 0) {
            this.mRefCount = 0;
        }
    }

    @Override
    public void increase() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6376667)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6376667);
        } else {
            this.mRefCount++;
        }
    }

    @Override
    public boolean recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15834702)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15834702)).booleanValue();
        }
        // Read-only check; the caller decides what to do with a true result.
        return this.mRefCount == 0;
    }
}
