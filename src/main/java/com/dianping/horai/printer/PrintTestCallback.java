package com.dianping.horai.printer;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;

/**
 * Passes the results of a test print on to the screen that asked for it, holding that screen only
 * weakly so a print finishing after the screen closed does not keep it.
 */
public class PrintTestCallback extends WeakPrintCallback {

    public PrintTestCallback(DPPosPrintCallback dpPosPrintCallback) {
        super(dpPosPrintCallback);
    }
}
