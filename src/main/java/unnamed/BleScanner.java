/*
 * Adapts a BLE scan interface to a scanner bound to a single device address. The constructor fixes
 * the address and creates the worker objects, and startScan and stopScan forward each call to
 * BleScannerImpl with that stored address added.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * The android.bluetooth.le scan classes used here exist only from API level 21.
 */
@RequiresApi(api = 21)
public class BleScanner implements BleScanner4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String address;
    public BluetoothStore helper;
    public BleScanner3 scanner;

    static {
        com.meituan.android.paladin.a.c(-6623748432279208116L);
    }

    /**
     * If a patch redirect supports this constructor, the call is dispatched there and no field is
     * set. Otherwise the address is kept unchanged for every later scan call.
     */
    public BleScanner(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15005531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15005531);
            return;
        }
        this.address = str;
        this.helper = new BluetoothStore();
        this.scanner = new BleScannerImpl();
    }

    /**
     * Lint's permission check is suppressed, so no Bluetooth permission is checked at this point.
     * If scanner has been set to null, the call does nothing.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void startScan(List<ScanFilter> list, ScanSettings scanSettings, ScanCallback scanCallback) {
        Object[] objArr = {list, scanSettings, scanCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 875240)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 875240);
        } else if (this.scanner != null) {
            this.scanner.startScan(this.address, list, scanSettings, scanCallback);
        }
    }

    /**
     * Passes the same stored address as startScan, so the stop request names the same device. A
     * null scanner makes this a no-op.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void stopScan(ScanCallback scanCallback) {
        Object[] objArr = {scanCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4080972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4080972);
        } else if (this.scanner != null) {
            this.scanner.stopScan(this.address, scanCallback);
        }
    }
}
