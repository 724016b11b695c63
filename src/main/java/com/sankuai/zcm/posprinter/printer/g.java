package com.sankuai.zcm.posprinter.printer;

import android.content.Context;

import com.sankuai.zcm.posprinter.PrinterException;
import com.sankuai.zcm.posprinter.constant.PrinterErrorCode;
import com.sankuai.zcm.posprinter.content.stableMenus;

import java.util.List;

/**
 * The built-in printer of a POS terminal. Stand-in for the device end: this host has no POS
 * printer, so {@link #a(Context)} finds none and callers report the printer as unavailable.
 */
public class g {

    private g() {
    }

    /** The terminal's printer, or null when the device has none. */
    public static g a(Context context) {
        return null;
    }

    /** Prints the items in order. */
    public void a(List<stableMenus> items) throws PrinterException {
        throw new PrinterException(PrinterErrorCode.CONNECT_FAILED, "无法连接到打印机，请稍后重试");
    }
}
