package com.dianping.znct.holy.printer.common.listener;

/**
 * Outcome of connecting or disconnecting a printer: onSuccess with the printer type and address,
 * onFailed also with an error text.
 */
public interface PrinterListener {
    void onSuccess(String type, String address);

    void onFailed(String type, String address, String error);
}
