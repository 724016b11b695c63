/*
 * Declares starting and stopping a Bluetooth LE scan, each method annotated with the permission
 * names it requires: starting needs three, stopping only the admin one.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.meituan.android.privacy.interfaces.RequiresPermission;

import java.util.List;

public interface BleScanner4 {
    @RequiresPermission(allOf = {"BlueTooth", "BlueTooth.admin", "Locate.once"})
    void startScan(List<ScanFilter> list, ScanSettings scanSettings, ScanCallback scanCallback);

    @RequiresPermission("BlueTooth.admin")
    void stopScan(ScanCallback scanCallback);
}
