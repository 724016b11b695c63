package com.meituan.msi.extend;

/**
 * A host implementation that answers asynchronously, through the call context it is given.
 */
public abstract class c<P, R> extends b {

    public abstract void a(com.meituan.msi.bean.b context, P param, a<R> callback);

    /** Marks the asynchronous call; the answer goes out through the context. */
    public abstract static class a<R> {
    }
}
