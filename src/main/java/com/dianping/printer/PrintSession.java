/*
 * Fills a PrintBuilder with job content and supplies its result callback.
 */
package com.dianping.printer;

public interface PrintSession {
    /**
     * 向给定的PrintBuilder填充打印内容并返回
     */
    PrintBuilder setPrinter(PrintBuilder builder);

    /**
     * 获取打印结果回调
     */
    PrintCallback2 getCallback();
}
