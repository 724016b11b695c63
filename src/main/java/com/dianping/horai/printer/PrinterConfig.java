/*
 * Public mutable static int codes naming two printer types (1 and 2) and two paper types (0 and
 * 1).
 */
package com.dianping.horai.printer;

import com.meituan.robust.ChangeQuickRedirect;

public class PrinterConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int PRINTER_TYPE_JIABO = 1;
    public static int PRINTER_TYPE_SIUPU = 2;
    public static int PAPER_TYPE_58 = 0;
    public static int PAPER_TYPE_80 = 1;
}
