/*
 * Receives the success or failure message of a print job.
 */
package com.dianping.printer;

public interface PrintCallback2 {
    /**
     * 打印成功
     */
    void onSuccess(String msg);

    /**
     * 打印失败
     */
    void onFail(String msg);
}
