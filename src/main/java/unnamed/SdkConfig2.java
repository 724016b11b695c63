/*
 * Holds process-wide static settings that init copies from PrinterConfig. Until init runs, the
 * string fields are null and enabled and dirty are false. init never writes counter.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SdkConfig2 {
    
    public static boolean enabled;  
    public static int counter;
    
    public static boolean dirty;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String deviceId;
    public static String model;
    public static String osVersion;
    public static String channel;
    /**
     * Defaults of 1 and 4 hold only until init runs, which replaces both with values read from
     * PrinterConfig.
     */
    public static int networkType = 1;
    public static int maxRetries = 4;

    static {
        com.meituan.android.paladin.a.c(-1185290019123238542L);
    }

    // Reads the current settings from PrinterConfig into the static fields.
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SdkConfig2.changeQuickRedirect;
        // A patched init replaces the whole body, so none of the fields are read from
        // PrinterConfig.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13390333)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13390333);
            return;
        }
        enabled = PrinterConfig.isAutoPrint(context);
        // Each call to init clears dirty, regardless of its previous value.
        dirty = false;
        // Each field takes the PrinterConfig value on its own line: channel and deviceId receive
        // the default Bluetooth address and name, networkType and maxRetries the printer name and
        // space values, and osVersion and model the inner Bluetooth address and name.
        channel = PrinterConfig.getDefaultBluetoothAddress(context);
        deviceId = PrinterConfig.getDefaultBluetoothName(context);
        networkType = PrinterConfig.getPrinterName(context);
        maxRetries = PrinterConfig.getPrinterSpace(context);
        osVersion = PrinterConfig.getInnerBluetoothAddress(context);
        model = PrinterConfig.getInnerBluetoothName(context);
    }
}
