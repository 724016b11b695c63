/*
 * Keeps a pool of fixed-size pages as a singly linked free list that the subclass's page factory
 * fills up front. The constructor raises the page size to at least 4096 and the pool size to at
 * least one page, then creates ceil(poolSize / pageSize) pages. Pages are pushed onto and popped
 * from the head, so the page added last is handed out first. getRemainingSize walks the whole list
 * and adds up page sizes, so its cost grows with the number of free pages.
 */
package com.sankuai.xm.login.net.mempool.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TiPool<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 页表
     */
    public TiPage<T> mUnusedPool;

    /**
     * 总大小
     */
    public int mPoolSize;

    /**
     * 单页大小
     */
    public int mPageSize;

    public TiPool(int poolSize, int pageSize) {
        Object[] objArr = {new Integer(poolSize), new Integer(pageSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a hot patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped; every method here starts with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5262310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5262310);
            return;
        }
        this.mPoolSize = poolSize;
        this.mPageSize = pageSize;
        // For example, TiPool(1000, 1024) ends up with mPageSize 4096 and mPoolSize 4096, so the
        // pool always holds at least one full page.
        if (this.mPageSize < 4096) {
            this.mPageSize = 4096;
        }
        if (poolSize < this.mPageSize) {
            this.mPoolSize = this.mPageSize;
        }
        // initPool calls the abstract newBytePage while this constructor is still running, so a
        // subclass's newBytePage must not rely on fields that the subclass constructor sets.
        initPool();
    }

    /**
     * 初始化内存池
     */
    private void initPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10153801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10153801);
            return;
        }
        // Rounds up to whole pages: poolSize 10000 with pageSize 4096 gives 2 + 1 = 3 pages, so
        // the real capacity can exceed mPoolSize.
        int size = (this.mPoolSize / this.mPageSize) + (this.mPoolSize % this.mPageSize > 0 ? 1 : 0);
        for (int i = 0; i < size; i++) {
            addUnusedPage(newBytePage());
        }
    }

    /**
     * 父类相关逻辑，这里要求子类实现
     */
    public abstract TiPage<T> newBytePage();

    /**
     * Pushes the page onto the head of the free list and returns true; a null page is refused with
     * false and leaves the list unchanged.
     */
    public boolean addUnusedPage(TiPage<T> page) {
        Object[] objArr = {page};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7574184)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7574184)).booleanValue();
        } else if (page == null) {
            return false;
        } else {
            TiPage<T> tiPage = this.mUnusedPool;
            if (tiPage == null) {
                this.mUnusedPool = page;
            } else {
                page.setNext(tiPage);
                this.mUnusedPool = page;
            }
            return true;
        }
    }

    public int getRemainingSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3119360)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3119360)).intValue();
        }
        int i = 0;
        // Sums the byte size of each free page rather than counting pages, so three free 4096-byte
        // pages report 12288.
        for (TiPage<T> tiPage = this.mUnusedPool; tiPage != null; tiPage = tiPage.getNext()) {
            i += tiPage.getSize();
        }
        return i;
    }

    public TiPage<T> getUnusedPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1775159)) {
            return (TiPage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1775159);
        }
        TiPage<T> tiPage = this.mUnusedPool;
        if (tiPage == null) {
            return null;
        }
        // Unlinks the head before returning it by clearing its next pointer, so the caller gets a
        // lone page and not the rest of the free list; an empty list yields null.
        TiPage<T> next = tiPage.getNext();
        this.mUnusedPool.setNext(null);
        TiPage<T> tiPage2 = this.mUnusedPool;
        this.mUnusedPool = next;
        return tiPage2;
    }

    /**
     * Delegates to getUnusedPage, so it also returns null once the free list is empty.
     */
    public TiPage<T> getNextAvailablePage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12512499)) {
            return (TiPage) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12512499);
        } else {
            return getUnusedPage();
        }
    }

    public int getPageSize() {
        return this.mPageSize;
    }

    public int getPoolSize() {
        return this.mPoolSize;
    }
}
