/*
 * Single notification fired when Bluetooth adapter or printer state changes.
 */
package com.dianping.znct.holy.printer.common.listener;

public interface OnBluetoothAdapterChangeListener {
    void onAdapterChange();
}
