/*
 * Keeps one selected Bluetooth device in a static field backed by an address string stored through
 * BluetoothServerPreferencesUtils, and wraps the default BluetoothAdapter for support, enabled,
 * bonded-device and discovery checks. getBluetoothDevice(Context) returns the field first and,
 * when it is null, rebuilds the device from the address read by getBluetoothSaveKey.
 * setBluetoothDevice writes the field and then saveDevice stores its address, while removeDevice
 * clears both. Every method first asks PatchProxy.isSupport with its own identifier and, when that
 * reports true, hands the call to PatchProxy.accessDispatch and skips the body below. Other
 * helpers pick a display name, match devices by address, start bonding and turn a throwable into
 * text.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BluetoothServerUtils {
    /**
     * Preference key under which the selected device's address is stored; an empty string stored
     * here means no device is selected.
     */
    private static final String BLUETOOTH_SAVE_KEY = "com.dianping.bluetoothserver.bluetooth_device_key";
    /**
     * Cached selected device shared by all static methods, null until set or loaded; access to it
     * is not synchronized.
     */
    private static BluetoothDevice bluetoothDevice;

    public static String getConnectBluetoothDeviceAddress(Context context){
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"dbc1276369cee33cbbdfee06e76dd515",4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"dbc1276369cee33cbbdfee06e76dd515", new Class[]{Context.class}, String.class);
        }
        // Returns only the stored address, or "" when none is stored; it neither reads nor fills
        // the cached device field.
        return getBluetoothSaveKey(context);
    }

    /***
     * to know which bluetooth device is saved to preference system
     * @param context  context
     * @return the string connected bluetooth address in preference
     */
    private static String getBluetoothSaveKey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"c4918061aadffe3c664169dc7292c90b",4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"c4918061aadffe3c664169dc7292c90b", new Class[]{Context.class}, String.class);
        }
        // The default of "" makes a missing key read as empty, and the next line also turns a null
        // result into "", so callers never get null.
        String key = BluetoothServerPreferencesUtils.getString(context, BLUETOOTH_SAVE_KEY, "");
        return TextUtils.isEmpty(key) ? "" : key;
    }

    /***
     *  get bluetoothDevice
     * @param context context
     * @return BluetoothDevice to connect , save in memory, if null, try read from preference
     */
    public static BluetoothDevice getBluetoothDevice(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"f11fc5e4a701c036271e0a7926bee398",4611686018427387904L, new Class[]{Context.class}, BluetoothDevice.class)) {
            return (BluetoothDevice) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"f11fc5e4a701c036271e0a7926bee398", new Class[]{Context.class}, BluetoothDevice.class);
        }
        // The cached device wins over the stored address, even if saveBluetoothSaveKey has written
        // a different address since the cache was filled.
        if (bluetoothDevice != null) {
            return bluetoothDevice;
        } else {
            String key = getBluetoothSaveKey(context);
            // An empty stored address returns null without touching the adapter, so nothing is
            // cached.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and a null
            // default adapter (no Bluetooth hardware) fails on the call. Both are caught, the
            // field stays null and null is returned.
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A successful lookup is cached, so later calls skip the preference read until
                // removeDevice clears it.
                bluetoothDevice = bluetoothAdapter.getRemoteDevice(key);
            } catch (Exception e) {
                a.a(e);
            }
            return bluetoothDevice;
        } }

    /***
     *
     * @param address to remote bluetooth address
     * @return One bluetooth remote device to use
     */
    public static BluetoothDevice getBluetoothDevice(String address) {
        if (PatchProxy.isSupport(new Object[]{address},null,changeQuickRedirect,true,"47623082c2f6bac9dbc200d2755ce11c",4611686018427387904L, new Class[]{String.class}, BluetoothDevice.class)) {
            return (BluetoothDevice) PatchProxy.accessDispatch(new Object[]{address},null,changeQuickRedirect,true,"47623082c2f6bac9dbc200d2755ce11c", new Class[]{String.class}, BluetoothDevice.class);
        }
        // Starts as null, so a null or empty address returns null. This overload never reads or
        // writes the cached field or the stored address.
        BluetoothDevice device = null;
        if (!TextUtils.isEmpty(address)) {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                device = bluetoothAdapter.getRemoteDevice(address);
            } catch (Exception e) {
                a.a(e);
            }
        }
        return device;
    }

    /***
     * set the bluetoothDevice to use
     * @param context to save this address to preference
     * @param bluetoothDevice  to remote bluetooth address
     */
    public static void setBluetoothDevice(Context context, BluetoothDevice bluetoothDevice) {
        if (PatchProxy.isSupport(new Object[]{context, bluetoothDevice},null,changeQuickRedirect,true,"2f67def3dc76436cd56c964a77e44a3d",4611686018427387904L, new Class[]{Context.class, BluetoothDevice.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, bluetoothDevice},null,changeQuickRedirect,true,"2f67def3dc76436cd56c964a77e44a3d", new Class[]{Context.class, BluetoothDevice.class}, void.class); } else {
            // The field must be assigned before saveDevice runs, because saveDevice reads the
            // field; in the reverse order the previous device's address would be stored.
            BluetoothServerUtils.bluetoothDevice = bluetoothDevice;
            saveDevice(context);
        } }

    /***
     *
     * @return A list of bonded bluetooth devices
     */
    public static ArrayList<BluetoothDevice> getBondedDevices() {
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"bdf0cfe074aee3c847dddf1fac07db4a",4611686018427387904L, new Class[]{}, ArrayList.class)) {
            return (ArrayList<BluetoothDevice>) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"bdf0cfe074aee3c847dddf1fac07db4a", new Class[]{}, ArrayList.class);
        }
        // A new list is returned on every call and is empty when there is no adapter, Bluetooth is
        // off or nothing is bonded, so callers can modify it freely.
        ArrayList<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        if (ifSupportBluetooth() && ifBluetoothEnable()) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.getBondedDevices() != null && bluetoothAdapter
                    .getBondedDevices().size() != 0) {
                list.addAll(bluetoothAdapter.getBondedDevices());
            }
        }
        return list;
    }

    /***
     * start to find bluetooth devices
     * @return result
     */
    public static boolean startFindDevices() {
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"47041035dba4a3554e105c4ee49229d6",4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"47041035dba4a3554e105c4ee49229d6", new Class[]{}, boolean.class);
        }
        // Returns false when there is no adapter or Bluetooth is off. Otherwise it returns true
        // even when a discovery was already running, and the result of startDiscovery is not
        // checked, so true does not confirm that a scan started.
        boolean supportBluetooth = ifSupportBluetooth();
        if (!supportBluetooth)
            return false;
        boolean bluetoothEnable = ifBluetoothEnable();
        if (!bluetoothEnable)
            return false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A discovery already in progress is left running rather than restarted.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
        return true;
    }

    /***
     * cancel a running discovery of bluetooth devices
     * @return result
     */
    public static boolean stopFindDevices() {
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"6f57a716e26d81e5a86daa14bdcb5091",4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"6f57a716e26d81e5a86daa14bdcb5091", new Class[]{}, boolean.class);
        }
        // Returns true only when a discovery was running and cancelDiscovery was called; it
        // returns false when there is no adapter or the adapter was idle.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
            return false;
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();
        else {
            return false;
        }
        return true;
    }

    /***
     * to know if bluetooth module is present on the device
     * @return result
     */
    public static boolean ifSupportBluetooth() {
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"54f72fd18b1ab0a3716e50cba1a42b6d",4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"54f72fd18b1ab0a3716e50cba1a42b6d", new Class[]{}, boolean.class);
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth, so a null
        // adapter is the only way this returns false.
        if (bluetoothAdapter == null)
            return false;
        return true;
    }

    /***
     * to know if bluetooth is enable
     * @return result
     */
    public static boolean ifBluetoothEnable() {
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"dc6dd3365bf34d463a163fcc63d6f575",4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"dc6dd3365bf34d463a163fcc63d6f575", new Class[]{}, boolean.class);
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The null test comes first, so isEnabled is never called on a missing adapter.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled())
            return false;
        return true;
    }

    /***
     * get Device Name
     * @param bluetoothDevice get Bluetooth device
     * @return device name, or its address when the name is empty
     */
    public static String getBluetoothDeviceName(BluetoothDevice bluetoothDevice) {
        if (PatchProxy.isSupport(new Object[]{bluetoothDevice},null,changeQuickRedirect,true,"57d3993e3e057249d7627b7292af0d5d",4611686018427387904L, new Class[]{BluetoothDevice.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bluetoothDevice},null,changeQuickRedirect,true,"57d3993e3e057249d7627b7292af0d5d", new Class[]{BluetoothDevice.class}, String.class);
        }
        // A null device gives "", and a device with a null or empty name falls back to its
        // address, for example "00:11:22:33:44:55" for an unnamed printer.
        if (bluetoothDevice == null) {
            return "";
        } else {
            String name = bluetoothDevice.getName();
            if (TextUtils.isEmpty(name)) {
                return bluetoothDevice.getAddress();
            } else {
                return name;
            }
        }
    }

    /***
     * save bluetooth
     * @param context context
     */
    public static void saveDevice(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"f7ca00c8cae356550b1290e6c577fee5",4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"f7ca00c8cae356550b1290e6c577fee5", new Class[]{Context.class}, void.class);
            return;
        }
        // Does nothing when no device is cached, so the stored address is left unchanged.
        if (bluetoothDevice != null) {
            saveBluetoothSaveKey(context, bluetoothDevice.getAddress());
        }
    }

    public static void saveBluetoothSaveKey(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key},null,changeQuickRedirect,true,"de60f0cd3753d6f2a098806df6a5b262",4611686018427387904L, new Class[]{Context.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, key},null,changeQuickRedirect,true,"de60f0cd3753d6f2a098806df6a5b262", new Class[]{Context.class, String.class}, void.class); } else {
            // Stores the key exactly as given, without validation, and leaves the cached field
            // untouched; removeDevice passes "" here to mark that no device is selected.
            BluetoothServerPreferencesUtils.putString(context, BLUETOOTH_SAVE_KEY, key);
        } }

    /***
     * remove this bluetooth device from memory and preference
     * @param context context
     */
    public static void removeDevice(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"09ea28e02f21584d830d36ad7b324f45",4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"09ea28e02f21584d830d36ad7b324f45", new Class[]{Context.class}, void.class);
            return;
        }
        // Writes "" instead of deleting the key, which getBluetoothSaveKey treats as nothing
        // stored. The field must also be cleared, because getBluetoothDevice(Context) returns a
        // cached device before it looks at the stored address.
        saveBluetoothSaveKey(context, "");
        bluetoothDevice = null;
    }

    public static void restoreDevice(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,"996c53d27fdd66bdd365f89547c2a429",4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,"996c53d27fdd66bdd365f89547c2a429", new Class[]{Context.class}, void.class);
            return;
        }
    }

    /***
     * Find the Device in the List,note the compare by address
     * @param deviceList   the compared list
     * @param device find this device in this list
     * @return the matching device in the list, or null
     */
    public static BluetoothServerDevice findDeviceInList(List<BluetoothServerDevice> deviceList, BluetoothServerDevice device) {
        if (PatchProxy.isSupport(new Object[]{deviceList, device},null,changeQuickRedirect,true,"8bd517a90c2bc60bd0ccbf02ce8c9e50",4611686018427387904L, new Class[]{List.class, BluetoothServerDevice.class}, BluetoothServerDevice.class)) {
            return (BluetoothServerDevice) PatchProxy.accessDispatch(new Object[]{deviceList, device},null,changeQuickRedirect,true,"8bd517a90c2bc60bd0ccbf02ce8c9e50", new Class[]{List.class, BluetoothServerDevice.class}, BluetoothServerDevice.class);
        }
        // A null device returns null before the loop. deviceList and the device inside each entry
        // are dereferenced without checks, so they must be non-null.
        if (device == null)
            return null;
        for (BluetoothServerDevice tempDevice : deviceList) {
            // Addresses are compared ignoring case, so "aa:bb:cc:dd:ee:ff" matches
            // "AA:BB:CC:DD:EE:FF", and the first match in list order is returned.
            if (tempDevice.getBluetoothDeivce().getAddress().equalsIgnoreCase(device.getBluetoothDeivce
                    ().getAddress())) {
                return tempDevice;
            }
        }
        return null;
    }

    /***
     * bond the bluetooth device
     * @param context context
     * @param device  bond this device
     */
    public static void bondDevice(Context context, BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{context, device},null,changeQuickRedirect,true,"7ea9f5a07ba1f438439e5a8d3cfbf1c9",4611686018427387904L, new Class[]{Context.class, BluetoothDevice.class}, void.class)) {
            // From API 19 (KITKAT), createBond is public and is called directly; on older releases
            // it is looked up by name through reflection. In both paths its boolean result is
            // ignored.
            PatchProxy.accessDispatch(new Object[]{context, device},null,changeQuickRedirect,true,"7ea9f5a07ba1f438439e5a8d3cfbf1c9", new Class[]{Context.class, BluetoothDevice.class}, void.class); } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device.createBond();
        } else {
            try {
                Method createBond = BluetoothDevice.class.getMethod("createBond");
                createBond.invoke(device);
            } catch (Exception e) {
                // When the reflective call fails, a short toast tells the user that automatic
                // pairing failed and asks them to pair the printer by hand, and the system
                // Bluetooth settings screen is opened.
                Toast.makeText(context, "自动配对失败,请手动配对打印机", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                context.startActivity(intent);
            }
        } }

    /***
     * print the stack trace of a throwable into a string
     * @param th just translate errors
     * @return  errors string
     */
    public static String stackTracetoString(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th},null,changeQuickRedirect,true,"2848166b20162aef18cfb181dcd6ef94",4611686018427387904L, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{th},null,changeQuickRedirect,true,"2848166b20162aef18cfb181dcd6ef94", new Class[]{Throwable.class}, String.class);
        }
        // The returned text is whatever the call two lines down writes through printWriter into
        // this StringWriter.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        a.a(th, printWriter);
        return result.toString();
    }
    /**
     * Every other member is static, so creating an instance adds nothing beyond the dispatch
     * check.
     */
    public BluetoothServerUtils() {
        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"8d4123c7448045cafa6f3d85332a4f15",4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"8d4123c7448045cafa6f3d85332a4f15", new Class[]{}, void.class);
        }
    }
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; because it is
     * public and static, code outside the class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
