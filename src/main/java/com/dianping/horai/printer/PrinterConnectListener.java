package com.dianping.horai.printer;

/**
 * A screen that hears how connecting and disconnecting a printer or TV ends: the adapters report
 * through {@link IHoraiPrintConnectCallback}, so a listener can be handed to their
 * setConnectListener.
 */
public interface PrinterConnectListener extends IHoraiPrintConnectCallback {
}
