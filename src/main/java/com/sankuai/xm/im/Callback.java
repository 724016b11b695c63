package com.sankuai.xm.im;

/**
 * Result callback of the IM SDK's asynchronous operations.
 */
public interface Callback<T> extends com.sankuai.xm.base.callback.Callback<T> {
}
