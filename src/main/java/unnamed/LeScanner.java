/*
 * Wraps the platform BLE scanner behind BleScanner4, fetching it once at construction and
 * forwarding scan start and stop with filters, settings and callback unchanged. When no scanner
 * could be obtained the field stays null and both calls silently do nothing, so the caller gets
 * neither an error nor any scan results.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.RequiresApi;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LeScanner implements BleScanner4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable; each call copies it into a local so the null check and the call that
     * follows use the same reference.
     */
    public BluetoothLeScanner scanner;

    static {
        Paladin.mark(1707421711872981405L);
    }

    @RequiresApi(api = 21)
    public LeScanner(final String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = LeScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9067888)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9067888);
            return;
        }
        // Any exception, such as the one raised when the device has no adapter and
        // getDefaultAdapter returns null, is swallowed and leaves scanner null; the platform also
        // hands back a null scanner while Bluetooth is off, and it is never fetched again later.
        try {
            this.scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        } catch (final Exception unused) {
        }
    }

    /**
     * The MissingPermission lint is suppressed, so the caller must already hold the scan
     * permissions, or the platform call throws.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    @RequiresApi(api = 21)
    public void startScan(final List<ScanFilter> list, final ScanSettings scanSettings, final ScanCallback scanCallback) {
        Object[] objArr = {list, scanSettings, scanCallback};
        ChangeQuickRedirect changeQuickRedirect = LeScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 947944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 947944);
            return;
        }
        final BluetoothLeScanner scanner = this.scanner;
        if (scanner != null) {
            scanner.startScan(list, scanSettings, scanCallback);
        }
    }

    /**
     * Should receive the same callback object given to startScan, since the platform scanner
     * identifies a running scan by its callback.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    @RequiresApi(api = 21)
    public void stopScan(final ScanCallback scanCallback) {
        Object[] objArr = {scanCallback};
        ChangeQuickRedirect changeQuickRedirect = LeScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13147390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13147390);
            return;
        }
        final BluetoothLeScanner scanner = this.scanner;
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
