package com.sankuai.meituan.retrofit2;

/**
 * The callback of {@link Call#enqueue}; the same contract as {@link Callback2}, under the name
 * most callers use.
 */
public interface Callback<T> extends Callback2<T> {
}
