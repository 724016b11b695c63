/*
 * Immutable code and message describing a prefetch failure. The constants are the codes for having
 * no usable prefetched result, where the caller falls back to an asynchronous request, and for a
 * failed prefetch request.
 */
package com.dianping.prenetwork;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Error {

    // 找不到可用结果, 需要走异步请求
    public static final String NO_PREFETCH = "-1";
    // 预缓存接口请求失败
    public static final String REQUEST_FAIL = "-2";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 不要有多余的参数!
     */
    public final String code;
    public final String message;

    static {
        com.meituan.android.paladin.b.a("d9a964915317c93e95423a5aa5cc2ac2");
    }

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
