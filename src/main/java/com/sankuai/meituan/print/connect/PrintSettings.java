/*
 * Holds the print settings as static fields shared across the process. loadSettings fills them
 * from the PrintPrefs getters, and the PrintPrefs save methods later update single fields.
 */
package com.sankuai.meituan.print.connect;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean autoPrint;
    public static boolean connecting;
    public static int status;
    public static String defaultName;
    public static String defaultAddress;
    public static String innerName;

    static {
        com.meituan.android.paladin.b.a("7b908197f37ff4ef941d80961d281d9d");
    }

    public static String innerAddress;
    /**
     * Starts at 1, the default PrintPrefs.getPrinterName also uses, so the value is consistent
     * before loadSettings runs.
     */
    public static int printerName = 1;

    public static int printerSpace = 4;

    public PrintSettings() {
    }

    public static void loadSettings(Context applicationContext) {
        Object[] objects = new Object[]{applicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if(PatchProxy.isSupport(objects, (Object)null, redirect, 13390333)) {
            PatchProxy.accessDispatch(objects, (Object)null, redirect, 13390333);
        } else {
            autoPrint = PrintPrefs.isAutoPrint(applicationContext);
            // connecting is not persisted; each load resets it to false.
            connecting = false;
            defaultAddress = PrintPrefs.getDefaultAddress(applicationContext);
            defaultName = PrintPrefs.getDefaultName(applicationContext);
            printerName = PrintPrefs.getPrinterName(applicationContext);
            printerSpace = PrintPrefs.getPrinterSpace(applicationContext);
            // The inner getters return a non-empty field as is, so these two lines keep existing
            // in-memory values rather than replacing them from storage.
            innerAddress = PrintPrefs.getInnerAddress(applicationContext);
            innerName = PrintPrefs.getInnerName(applicationContext);
        }
    }
}
