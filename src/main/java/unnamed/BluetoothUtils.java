/*
 * Static helpers around the default BluetoothAdapter and one remembered device, kept in the shared
 * static selectedDevice. setSelectedDevice stores the choice and persists its address only while
 * that device is bonded. getSelectedDevice fills an empty selection lazily by matching the saved
 * address against the bonded devices. Each method first asks PatchProxy about its own number; when
 * support is reported, the dispatched result replaces the body. Checks that the adapter exists and
 * is enabled guard the bonded list, discovery start and the bond check.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtils {
  /**
   * Handed to every PatchProxy check in this class; the method bodies below run only when that
   * check reports no support.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(5202393164942110575L);
  }

  /**
   * Null until setSelectedDevice or restoreSelectedDevice assigns it; isDeviceBonded reads it
   * directly after getSelectedDevice has had a chance to fill it.
   */
  public static BluetoothDevice selectedDevice;

  public static BluetoothDevice findByAddress(List<BluetoothDevice> devices,
      BluetoothDevice target) {
    Object[] objArr = {devices, target};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    // A null target gives null without touching the list. Otherwise the first element whose
    // address equals the target's is returned, or null. Example: devices with addresses A and B
    // and a target with address B return the list's own B element, not the target.
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12538933) ? (BluetoothDevice) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12538933) : target == null ? null : devices.stream().filter(device -> device.getAddress().equals(target.getAddress())).findFirst().orElse(null);
  }

  public static BluetoothDevice getSelectedDevice(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6441984)) {
      return (BluetoothDevice) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6441984);
    }
    // Restore runs only while nothing is selected. If it finds no match the field stays null, so
    // each later call repeats the lookup.
    if (selectedDevice == null)
      restoreSelectedDevice(context);
    return selectedDevice;
  }

  public static String getDeviceName(BluetoothDevice device) {
    Object[] objArr = {device};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5650567)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5650567);
    }
    // Null yields an empty string. A null or empty name falls back to the hardware address, so a
    // non-null device never produces a blank label.
    if (device == null)
      return "";
    String result = device.getName();
    return TextUtils.isEmpty(result) ? device.getAddress() : result;
  }

  public static ArrayList<BluetoothDevice> getBondedDevices() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7632968)) {
      return (ArrayList<BluetoothDevice>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7632968);
    }
    // A fresh list on every call; it stays empty when there is no adapter, Bluetooth is off, or
    // nothing is bonded.
    ArrayList<BluetoothDevice> bondedDevices = new ArrayList<>();
    // Must precede isBluetoothEnabled, which calls isEnabled on the default adapter without its
    // own null check.
    if (!isBluetoothAvailable())
      return bondedDevices;
    if (!isBluetoothEnabled())
      return bondedDevices;
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (ArrayUtils.isEmpty(adapter.getBondedDevices()))
      return bondedDevices;
    bondedDevices.addAll(adapter.getBondedDevices());
    return bondedDevices;
  }

  public static boolean isBluetoothEnabled() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3169551)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3169551)).booleanValue();
    }
    // Precondition: the default adapter exists; callers in this class check isBluetoothAvailable
    // first.
    return BluetoothAdapter.getDefaultAdapter().isEnabled();
  }

  public static boolean isDeviceBonded(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6726163)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6726163)).booleanValue();
    }
    if (!isBluetoothAvailable())
      return false;
    if (!isBluetoothEnabled())
      return false;
    // getSelectedDevice may restore the selection as a side effect, so selectedDevice is read only
    // after that call has run.
    return (getSelectedDevice(context) != null && selectedDevice.getBondState() == BluetoothDevice.BOND_BONDED);
  }

  public static void restoreSelectedDevice(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4491034)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4491034);
      return;
    }
    // Only bonded devices can be restored. With Bluetooth off, getBondedDevices is empty and the
    // selection stays null. The empty default key value means nothing was saved.
    if (selectedDevice == null) {
      String address = SharedPrefsUtil2.getString5(context, "com.dianping.dppos_bluetooth_device_key", "");
      if (!TextUtils.isEmpty(address)) {
        // forEach does not stop on a match, so if several bonded entries share the address, the
        // last one wins.
        getBondedDevices().forEach(device -> {
          if (device.getAddress().equals(address)) {
            selectedDevice = device;
          }
        });
      }
    }
  }

  public static void saveSelectedDevice(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11510434)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11510434);
    } else if (selectedDevice != null && selectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
      SharedPrefsUtil2.putString(
          context,
          "com.dianping.dppos_bluetooth_device_key",
          selectedDevice.getAddress()
      );
    }
  }

  public static void setSelectedDevice(Context context, BluetoothDevice device) {
    Object[] objArr = {context, device};
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13360794)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13360794);
    } else {
      // Assigned before saving because saveSelectedDevice reads the field, not the argument.
      selectedDevice = device;
      saveSelectedDevice(context);
    }
  }

  public static boolean startDiscovery() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13677579)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13677579)).booleanValue();
    }
    if (!BluetoothUtils.isBluetoothAvailable())
      return false;
    if (!BluetoothUtils.isBluetoothEnabled())
      return false;
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // If a scan is already running, true is returned without starting another. Otherwise the
    // result is the adapter's own startDiscovery result.
    if (!adapter.isDiscovering()) {
      return adapter.startDiscovery();
    }
    return true;
  }

  public static boolean cancelDiscovery() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11481860)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11481860)).booleanValue();
    }
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // Uses its own null check instead of isBluetoothAvailable and does not require Bluetooth to be
    // enabled.
    if (bluetoothAdapter == null) {
      return false;
    }
    boolean isDiscovering = bluetoothAdapter.isDiscovering();
    if (isDiscovering) {
      bluetoothAdapter.cancelDiscovery();
    }
    // Reports whether a scan was running, not whether cancellation succeeded; false when idle or
    // no adapter exists.
    return isDiscovering;
  }

  public static boolean isBluetoothAvailable() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BluetoothUtils.changeQuickRedirect;
    // "Available" means only that a default adapter exists; it may still be disabled.
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2690076) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2690076)).booleanValue() : BluetoothAdapter.getDefaultAdapter() != null;
  }
}
