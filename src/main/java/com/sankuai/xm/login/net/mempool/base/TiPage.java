package com.sankuai.xm.login.net.mempool.base;

/**
 * One page of a memory pool, holding its storage of type T. Free pages are chained through next
 * (see TiPool).
 */
public abstract class TiPage<T> {
    private TiPage<T> mNext;

    public TiPage<T> getNext() {
        return mNext;
    }

    public void setNext(TiPage<T> next) {
        mNext = next;
    }

    /**
     * Size of the page's storage in bytes.
     */
    public abstract int getSize();

    public abstract T getData();
}
