/*
 * Remembers one Bluetooth printer. Its address is kept in the printer preferences under
 * BLUETOOTH_SAVE_KEY and moved there once from two older SharedPreferences files. The
 * BluetoothDevice resolved from that address is cached in a static field. getBluetoothDevice and
 * restoreDevice fill the cache lazily from the saved address, setBluetoothDevice and removeDevice
 * change the cache and the store together, and hasConnectedDevice asks PrinterManager only when
 * the adapter is on and a device can be resolved. The remaining helpers wrap the default adapter
 * for discovery, bonding, naming and listing paired devices.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.PrinterDeviceUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.utils.CollectionUtils;
import com.dianping.znct.holy.printer.core.utils.PrinterPreferencesUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BluetoothUtils {
    private static final String BLUETOOTH_SAVE_KEY = "com.dianping.luna.bluetooth_device_key";

    /**
     * Shared by every static method. It stays null until it is resolved from the saved address,
     * set by setBluetoothDevice or matched in restoreDevice, and removeDevice clears it.
     */
    private static BluetoothDevice bluetoothDevice;

    public BluetoothUtils() {
    }

    public static String getConnectBluetoothDeviceAddress(Context context) {
        return getBluetoothSaveKey(context);
    }

    private static String getBluetoothSaveKey(Context context) {
        String bluetoothKey = PrinterPreferencesUtils.getString(context, BLUETOOTH_SAVE_KEY, "");
        if (TextUtils.isEmpty(bluetoothKey)) {
            // Reached only when the new store is empty. POS builds stop here with an empty
            // address; other builds try the older stores, and that call also migrates any value it
            // finds.
            bluetoothKey = PrinterManager.isPos() ? "" : getOldVersionBluetoothSaveKey(context);
        }
        return bluetoothKey;
    }

    /**
     * 获取老版本保存的蓝牙设备号，并迁移到新版存储
     *
     * @return 老版本保存的蓝牙设备号
     */
    public static String getOldVersionBluetoothSaveKey(Context context) {
        // The "com.dianping.luna.print" file is read first, and "com.dianping.luna" is read only
        // when the first gives nothing. A found address is copied into the new store and blanked
        // in the old file, so a second call finds both old files empty.
        String bluetoothKey;
        SharedPreferences preferences = context.getSharedPreferences("com.dianping.luna.print", Context.MODE_PRIVATE);

        bluetoothKey = preferences.getString(BLUETOOTH_SAVE_KEY, "");
        if (!TextUtils.isEmpty(bluetoothKey)) {
            //去除老版蓝牙
            PrinterPreferencesUtils.putString(context, BLUETOOTH_SAVE_KEY, bluetoothKey);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BLUETOOTH_SAVE_KEY, "");
            editor.apply();
        } else {
            preferences = context.getSharedPreferences("com.dianping.luna", Context.MODE_PRIVATE);
            bluetoothKey = preferences.getString(BLUETOOTH_SAVE_KEY, "");
            if (!TextUtils.isEmpty(bluetoothKey)) {
                //去除老版蓝牙
                PrinterPreferencesUtils.putString(context, BLUETOOTH_SAVE_KEY, bluetoothKey);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(BLUETOOTH_SAVE_KEY, "");
                editor.apply();
            }
        }
        return bluetoothKey;
    }

    public static BluetoothDevice getBluetoothDevice(Context context) {
        // The store is read only while the cache is empty. Once the cache is set, later calls
        // return the cached device even if saveBluetoothSaveKey has since stored another address.
        if (bluetoothDevice == null) {
            String deviceAddress = getBluetoothSaveKey(context);
            if (TextUtils.isEmpty(deviceAddress)) {
                return null;
            }
            try {
                // getRemoteDevice throws for a malformed address, and getDefaultAdapter is null
                // without Bluetooth hardware. Either case lands in the catch and leaves the cache
                // null, so the next call tries again.
                bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bluetoothDevice;
    }

    /**
     * Unlike the Context overload, this resolves a fresh device on each call and neither reads nor
     * writes the cache.
     */
    public static BluetoothDevice getBluetoothDevice(String address) {
        if (!TextUtils.isEmpty(address)) {
            try {
                return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) {
        BluetoothUtils.bluetoothDevice = bluetoothDevice;
        // Persists the new device's address. Passing null clears the cache but keeps the stored
        // address, because saveDevice skips a null device.
        saveDevice(context);
    }

    public static ArrayList<BluetoothDevice> getBondedDevices() {
        // Never null. The list is empty when Bluetooth is unsupported, switched off or has nothing
        // paired.
        ArrayList<BluetoothDevice> result = new ArrayList<>();
        if (ifSupportBluetooth() && ifBluetoothEnable()) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!CollectionUtils.isEmpty(bluetoothAdapter.getBondedDevices())) {
                result.addAll(bluetoothAdapter.getBondedDevices());
            }
        }
        return result;

    }

    public static boolean startFindDevices() {
        if (!ifSupportBluetooth()) {
            return false;
        }
        if (!ifBluetoothEnable()) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Discovery is started only if it is not already running, and true is returned either way
        // while the adapter exists and is on. Found devices arrive through system broadcasts, not
        // through this method.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }

        return true;
    }

    public static boolean stopFindDevices() {
        boolean result;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            result = false;
        } else if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean ifSupportBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return !(bluetoothAdapter == null);
    }

    public static boolean ifBluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return !(bluetoothAdapter == null || !bluetoothAdapter.isEnabled());
    }

    public static String getBluetoothDeviceName(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return "";
        } else {
            String bluetoothName = bluetoothDevice.getName();
            if (TextUtils.isEmpty(bluetoothName)) {
                // Falls back to the MAC address when the name is null or empty, so the result is
                // empty only for a null device.
                bluetoothName = bluetoothDevice.getAddress();
            }
            return bluetoothName;
        }
    }

    public static void saveDevice(Context context) {
        if (bluetoothDevice != null) {
            saveBluetoothSaveKey(context, bluetoothDevice.getAddress());
        }
    }

    /**
     * 保存新版蓝牙设备号
     *
     * @param context 上下文
     * @param address 需要保存的设备号
     */
    public static void saveBluetoothSaveKey(Context context, String address) {
        PrinterPreferencesUtils.putString(context, BLUETOOTH_SAVE_KEY, address);
    }

    /**
     * Blanks the stored address instead of deleting it. Off POS, getBluetoothSaveKey then sees the
     * empty value and checks the old stores again.
     */
    public static void removeDevice(Context context) {
        saveBluetoothSaveKey(context, "");
        bluetoothDevice = null;
    }

    public static void restoreDevice(Context context) {
        // Runs only with an empty cache and a saved address, and matches only among bonded
        // devices, so nothing is restored while Bluetooth is off. Addresses are compared ignoring
        // case. A match is both cached and registered with PrinterDeviceUtils as a printer of the
        // Bluetooth printer type.
        if (bluetoothDevice == null) {
            String bluetoothkey = BluetoothUtils.getBluetoothSaveKey(context);
            if (!TextUtils.isEmpty(bluetoothkey)) {
                List<BluetoothDevice> bondedDevices = BluetoothUtils.getBondedDevices();
                for (BluetoothDevice device : bondedDevices) {
                    if (device.getAddress().equalsIgnoreCase(bluetoothkey)) {
                        bluetoothDevice = device;
                        PrinterDevice newDevice = new PrinterDevice(NewPrinterManager.getBluetoothPrinterType(), bluetoothDevice);
                        PrinterDeviceUtils.addBluetoothPrinter(newDevice);
                    }
                }
            }
        }

    }

    /**
     * Returns the first entry with the same printer type. For types "1" and "2" the Bluetooth
     * addresses must also match ignoring case, so type "1" at AA:BB matches type "1" at aa:bb. A
     * null device or no match returns null.
     */
    public static PrinterDevice findDeviceInList(List<PrinterDevice> printerDevices, PrinterDevice device) {
        if (device != null) {
            for (PrinterDevice deviceItem : printerDevices) {
                if (deviceItem.getPrinterType().equals(device.getPrinterType())) {
                    // 类型 "1" 和 "2" 还需比较蓝牙地址
                    if (deviceItem.getPrinterType().equals("1") || deviceItem.getPrinterType().equals("2")) {
                        if (deviceItem.getBluetoothDeivce().getAddress().equalsIgnoreCase(device.getBluetoothDeivce().getAddress())) {
                            return deviceItem;
                        }
                    } else {
                        return deviceItem;
                    }
                }
            }
        }
        return null;
    }

    public static boolean ifHasEnableBluetoothDevice(Context context) {
        return hasConnectedDevice(context);
    }

    public static boolean hasConnectedDevice(Context context) {
        // Returns false without consulting PrinterManager when Bluetooth is missing or off, or
        // when no device resolves. getBluetoothDevice may fill the cache as a side effect.
        if (BluetoothUtils.ifSupportBluetooth() && BluetoothUtils.ifBluetoothEnable() && BluetoothUtils.getBluetoothDevice(context) != null) {
            return PrinterManager.hasConnectedBluetoothDevice();
        } else {
            return false;
        }
    }

    public static void bondDevice(final Context context, BluetoothDevice device) {
        // From KitKat on, createBond is called directly; on older releases it is found by
        // reflection. Any failure there shows a toast and opens the system Bluetooth settings for
        // manual pairing, so the context must be able to start an activity.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            device.createBond();
        }else{
            try {
                Method setPairingConfirmation = BluetoothDevice.class.getMethod("createBond");
                setPairingConfirmation.invoke(device);
            } catch (Exception e) {
                Toast.makeText(context, "自动配对失败,请手动配对打印机",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                context.startActivity(intent);
            }
        }
    }
}
