/*
 * Declares a Bluetooth facade whose methods mirror Android BluetoothAdapter calls, with a leading
 * pageName argument on the permission-gated ones. Each of those is tagged with the permission keys
 * from the scheme in the Javadoc below; allOf means every listed key is required. The three
 * methods without a pageName (the two capability checks and closeProfileProxy) carry no permission
 * annotation.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.meituan.android.privacy.interfaces.RequiresPermission;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

/**
 * 接口按照如下规则划分权限需求：
 *
 * BlueTooth: "蓝牙被访问，蓝牙状态较基础"；
 * BlueTooth.admin："蓝牙被访问，进行蓝牙管理";
 * Locate.once: "蓝牙被访问，需要获取定位权限"；
 * Phone.read: "蓝牙被访问，需要获取手机上的敏感信息";
 */
public interface BluetoothApi {

    @RequiresPermission("BlueTooth")
    int getState(String pageName);

    @RequiresPermission("BlueTooth")
    boolean isEnabled(String pageName);

    @RequiresPermission("BlueTooth.admin")
    boolean enable(String pageName);

    @RequiresPermission("BlueTooth.admin")
    boolean disable(String pageName);

    @RequiresPermission("BlueTooth")
    String getName(String pageName);

    /**
     * Classic discovery needs Locate.once on top of both Bluetooth keys, as the LE scan starts
     * below do.
     */
    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin", "Locate.once" })
    boolean startDiscovery(String pageName);

    @RequiresPermission("BlueTooth.admin")
    boolean cancelDiscovery(String pageName);

    @RequiresPermission("BlueTooth")
    boolean isDiscovering(String pageName);

    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin" })
    Set<BluetoothDevice> getBondedDevices(String pageName);

    boolean isLe2MPhySupported();

    @RequiresPermission("BlueTooth.admin")
    BluetoothLeAdvertiser getBluetoothLeAdvertiser(String pageName);

    /**
     * Only advertisers of the given service UUIDs are scanned for; startLeScanOnce takes no UUID
     * filter.
     */
    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin", "Locate.once" })
    boolean startLeScan(String pageName, UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback);

    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin", "Locate.once" })
    boolean startLeScanOnce(String pageName, BluetoothAdapter.LeScanCallback callback);

    /**
     * Stopping needs only BlueTooth.admin and takes the callback that was passed to a scan start.
     */
    @RequiresPermission("BlueTooth.admin")
    void stopLeScan(String pageName, BluetoothAdapter.LeScanCallback callback);

    @RequiresPermission("BlueTooth")
    BluetoothServerSocket listenRfcomm(String pageName, String name, UUID uuid) throws IOException;

    /**
     * Same contract as listenRfcomm, but for the insecure RFCOMM socket variant.
     */
    @RequiresPermission("BlueTooth")
    BluetoothServerSocket listenInsecureRfcomm(String pageName, String name, UUID uuid) throws IOException;

    /**
     * profile is a BluetoothProfile constant, and the result is a BluetoothProfile
     * connection-state value.
     */
    @RequiresPermission("BlueTooth")
    int getConnectionState(String pageName, int profile);

    @RequiresPermission("BlueTooth")
    boolean getProfileProxy(String pageName, Context context, BluetoothProfile.ServiceListener listener, int profile);

    void closeProfileProxy(int profile, BluetoothProfile proxy);

    boolean isOffloadedScanBatchingSupported();

    /**
     * The string and byte-array forms below both resolve a device by hardware address under the
     * same permission pair.
     */
    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin" })
    BluetoothDevice createDeviceByAddress(String pageName, String address);

    @RequiresPermission(allOf = { "BlueTooth", "BlueTooth.admin" })
    BluetoothDevice createDevice(String pageName, byte[] address);

    /**
     * Unlike getName, this also requires Phone.read, the key for sensitive phone information.
     */
    @RequiresPermission(allOf = { "BlueTooth", "Phone.read" })
    String getLocalName(String pageName);

}
