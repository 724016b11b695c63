package com.dianping.znct.holy.printer.common.listener;

/**
 * Outcome of a connect or disconnect asked of PrinterManager (see PrinterListener).
 */
public interface PrinterConnectListener extends PrinterListener {
}
