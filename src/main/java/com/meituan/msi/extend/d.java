package com.meituan.msi.extend;

/**
 * A host implementation that answers at once with its result.
 */
public abstract class d<P, R> extends b {

    public abstract R a(com.meituan.msi.bean.b context, P param);
}
