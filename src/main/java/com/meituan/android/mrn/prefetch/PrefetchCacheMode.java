package com.meituan.android.mrn.prefetch;

/**
 * 预请求结果的缓存方式; 配置里以序号 (0, 1, 2) 给出
 */
public enum PrefetchCacheMode {
    /**
     * The result is used once, by the page that the prefetch was made for.
     */
    DEFAULT,
    /**
     * A cached result is used and then refreshed.
     */
    UPDATE,
    /**
     * A cached result is kept until its page asks again.
     */
    FOREVER
}
