package com.sankuai.meituan.retrofit2;

/**
 * The interceptor type under the name part of the callers use; the same contract as
 * {@link Interceptor}.
 */
public interface Interceptor2 extends Interceptor {
}
