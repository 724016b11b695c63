/*
 * Outcome callback that PrinterHelper stores for connect and disconnect requests.
 */
package com.dianping.znct.holy.printer.common.listener;

public interface PrintCallback {
    void onFailed(String str, String str2, String str3);

    void onSuccess(String str, String str2);
}
