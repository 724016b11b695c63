package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * Bluetooth LE scans through the default adapter's scanner; nothing happens when the device has no
 * Bluetooth or it is off. The bizId (the caller's privacy token) does not change the scan.
 */
public class BleScannerImpl implements BleScanner3 {

    @SuppressLint("MissingPermission")
    @Override
    public void startScan(String bizId, List<ScanFilter> filters, ScanSettings scanSettings, ScanCallback scanCallback) {
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.startScan(filters, scanSettings, scanCallback);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void stopScan(String bizId, ScanCallback callback) {
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }

    private static BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }
}
