/*
 * Starts a Bluetooth printer connection. connectPrinter ignores a null context or device, stores
 * printer name 2 for devices named QSPrinter, then hands the device to the PrintQueue singleton
 * and logs the call.
 */
package com.sankuai.meituan.print.connect.mtprinter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.common.Logger2;
import com.sankuai.meituan.print.connect.PrintPrefs;
import unnamed.PrintQueue;

public class MtPrinterUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2b01aa1c853147cc8fb7bef8ca9d706e");
    }

    public MtPrinterUtil() {
    }

    public static void connectPrinter(Context context, BluetoothDevice device, boolean withTimer) {
        // withTimer is boxed as a Byte (1 or 0) only for the PatchProxy argument array; the body
        // passes the boolean on directly.
        Object[] args = new Object[]{context, device, Byte.valueOf((byte)(withTimer?1:0))};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(args, (Object)null, redirect, 9065212)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, 9065212);
        } else if(context != null && device != null) {
            String name = device.getName();
            // The match ignores case, so "qsprinter" also counts. Any other name leaves the saved
            // printer name as it was, and the save happens before the connection is queued.
            if(name != null && "QSPrinter".equalsIgnoreCase(name)) {
                PrintPrefs.savePrinterName(context, 2);
            }

            PrintQueue.getInstance().connectWithTimer(device, withTimer);
            Logger2.info("printer", "[MtPrinterUtil] connectPrinter function, call PrintQueue.connect function");
        }
    }
}
