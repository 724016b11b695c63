/*
 * Contract for starting and stopping Bluetooth LE scans keyed by a business id, with each call
 * declaring the permissions it needs.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.meituan.android.privacy.interfaces.RequiresPermission;

import java.util.List;

public interface BleScanner3 {

    @RequiresPermission(allOf = {"BlueTooth", "BlueTooth.admin", "Locate.once"})
    void startScan(String bizId, List<ScanFilter> filters, ScanSettings scanSettings, ScanCallback scanCallback);

    /**
     * Stopping declares only the admin permission, fewer than starting needs.
     */
    @RequiresPermission("BlueTooth.admin")
    void stopScan(String bizId, ScanCallback callback);

}
