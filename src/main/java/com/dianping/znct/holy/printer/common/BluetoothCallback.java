/*
 * Callback pair that reports whether a Bluetooth bond succeeded or failed.
 */
package com.dianping.znct.holy.printer.common;

public interface BluetoothCallback {
    void bondSuccess();

    void bondFail();
}
