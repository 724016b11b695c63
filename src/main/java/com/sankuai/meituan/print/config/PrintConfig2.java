/*
 * Abstract PrintConfig subtype that requires subclasses to supply a name, an address, a label and
 * an integer printer name.
 */
package com.sankuai.meituan.print.config;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PrintConfig2 extends PrintConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrintConfig2() {
    }

    public abstract String getName();

    public abstract String getAddress();

    public abstract int getPrinterName();

    public abstract String getLabel();
}
