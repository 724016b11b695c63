package com.dianping.znct.holy.printer.sunmipos;

import com.sunmi.peripheral.printer.ICallback;
import com.sunmi.peripheral.printer.f;

/**
 * The Sunmi printer as PrinterFactory holds it: a {@link SunmiposPrinter} whose callback is set
 * once after initPrint. Setting it runs the printer setup (initPrinter), which the print queue
 * needs; the callback, which may be null, hears the result of the printer reset.
 */
public class SunmiPrinter extends SunmiposPrinter {

    public void setCallback(ICallback callback) {
        initPrinter(callback);
    }

    public void setCallback(f callback) {
        initPrinter(callback);
    }
}
