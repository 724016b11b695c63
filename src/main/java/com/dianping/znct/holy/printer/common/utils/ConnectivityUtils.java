package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Whether a printer can be reached now, the paper width setting, and error texts for the log.
 */
public class ConnectivityUtils {

    /** True when Bluetooth is on, so a Bluetooth printer can be reached. */
    public static boolean isAvailable(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static int getPaperType(Context context) {
        return PrinterUtils.getPrinterPaperType(context);
    }

    public static void setPaperType(Context context, int paperType) {
        PrinterUtils.setPrinterPaperType(context, paperType);
    }

    public static String getExceptionString(Throwable t) {
        return PrinterUtils.stackTracetoString(t);
    }
}
