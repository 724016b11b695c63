/*
 * Starts a Bluetooth printer connection once context and device pass null checks. A device named
 * QSPrinter, in any letter case, first stores printer name value 2 through PrinterConfig. The
 * device, whatever its name, is then handed to PrintQueue.connectWithTimer and the call is logged.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.Paladin;

public class MtPrinterUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6578047234906245214L);
    }

    public static void connectPrinter(Context context, BluetoothDevice device, boolean isSPP) {
        ChangeQuickRedirect changeQuickRedirect = MtPrinterUtil.changeQuickRedirect;
        // isSPP is boxed as a Byte of 1 or 0 so it fits the Object array that PatchProxy takes.
        if (PatchProxy.isSupport(new Object[]{context, device, Byte.valueOf(isSPP ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9065212)) {
            PatchProxy.accessDispatch(new Object[]{context, device, Byte.valueOf(isSPP ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9065212);
            return;
        }
        if (context == null) {
            return;
        }
        if (device == null) {
            return;
        }
        String deviceName = device.getName();
        // A device with a null name skips the name check but still connects below.
        if (deviceName != null) {
            if ("QSPrinter".equalsIgnoreCase(deviceName)) {
                PrinterConfig.setPrinterName(context, 2);
            }
        }
        PrintQueue.getInstance().connectWithTimer(device, isSPP);
        Logger.log("printer", "[MtPrinterUtil] connectPrinter function, call PrintQueue.connect function");
    }
}
