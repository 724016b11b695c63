/*
 * Wraps the device's default BluetoothLeScanner behind the BleScanner3 interface and forwards
 * start and stop calls with the given filters, settings and callback. The scanner is looked up
 * once, at construction. If that lookup throws or yields null, both calls do nothing. The
 * scannerId argument is accepted but never passed to the system scanner.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BleScanner2 implements BleScanner3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when no scanner could be obtained.
     */
    public BluetoothLeScanner scanner;

    static {
        com.meituan.android.paladin.a.c(697125209652910668L);
    }

    public BleScanner2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4823908)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4823908);
            return;
        }
        // Any exception is swallowed and leaves scanner null, including the NullPointerException
        // thrown when getDefaultAdapter returns null on a device without Bluetooth.
        try {
            scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        } catch (Exception ignored) { }
    }

    @Override
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startScan(String scannerId, List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        if (PatchProxy.isSupport(new Object[]{scannerId, filters, settings, callback}, this, changeQuickRedirect, 5409619)) {
            PatchProxy.accessDispatch(new Object[]{scannerId, filters, settings, callback}, this, changeQuickRedirect, 5409619);
            return;
        }
        // Permission lint is suppressed here, so the caller must already hold the Bluetooth scan
        // permission before calling.
        if (scanner != null) {
            scanner.startScan(filters, settings, callback);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopScan(String scannerId, ScanCallback callback) {
        if (PatchProxy.isSupport(new Object[]{scannerId, callback}, this, changeQuickRedirect, 8893900)) {
            PatchProxy.accessDispatch(new Object[]{scannerId, callback}, this, changeQuickRedirect, 8893900);
            return;
        }
        if (scanner != null) {
            // The system identifies a scan by its callback, so this must be the same callback
            // instance that was given to startScan.
            scanner.stopScan(callback);
        }
    }
}
