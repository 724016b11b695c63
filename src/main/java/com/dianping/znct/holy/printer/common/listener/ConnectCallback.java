/*
 * Extends the connect listener with success and failure reports carrying device name and address.
 */
package com.dianping.znct.holy.printer.common.listener;

public interface ConnectCallback extends PrinterConnectListener {

    void onSuccess(String deviceName, String address);

    void onFailed(String deviceName, String address, String error);
}
