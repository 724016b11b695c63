package com.dianping.printer.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.utils.EmptyUtils;
import com.dianping.utils.SharedPrefsHelper;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one cached device in a static field shared by all callers in the process. It is backed by
 * a preference entry that holds the device's MAC address.
 */
public class BluetoothUtils {

    /**
     * Null until a device is saved, or until a stored address matches a device that is bonded at
     * load time.
     */
    private static BluetoothDevice savedDevice;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2ec7acf8315df36266f531fd13169c0d");
    }

    /**
     * get saved device.
     * @param context for load saved device.
     * @return saved bluetooth device.
     */
    public static BluetoothDevice getSavedDevice(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Every method here starts with this check. When isSupport returns true, the call goes to
        // accessDispatch and the body below never runs.
        if (PatchProxy.isSupport(args, null, redirect, true, "20b82a070db356cc42f42a034bde76e1",
                4611686018427387904L)) {
            return (BluetoothDevice) PatchProxy.accessDispatch(args, null, redirect, true,
                    "20b82a070db356cc42f42a034bde76e1");
        }

        // A null cache is looked up again on every call, so a device that is bonded later can
        // still be found.
        if (savedDevice == null) {
            loadSavedDevice(context);
        }

        return savedDevice;
    }

    /**
     * save input device.
     * @param context for save device.
     * @param device which need to be saved.
     */
    public static void saveDevice(Context context, BluetoothDevice device) {
        Object[] args = {context, device};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "42bcc93e001df44789625355c038af95",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "42bcc93e001df44789625355c038af95");
            return;
        }

        // The cache is set even to a null or unbonded device, but persistSavedDevice writes
        // nothing for those. The old stored address then stays, and a later getSavedDevice can
        // reload the previous device.
        savedDevice = device;
        persistSavedDevice(context);
    }

    /**
     * get bonded devices.
     * @return bonded devices, empty if bluetooth is not supported or not enabled.
     */
    public static ArrayList<BluetoothDevice> getBondedDevices() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3c75c936e9d28bc3480d81f50b716beb",
                4611686018427387904L)) {
            return (ArrayList<BluetoothDevice>) PatchProxy.accessDispatch(args, null, redirect, true,
                    "3c75c936e9d28bc3480d81f50b716beb");
        }

        // The result is always a fresh, mutable list and never null. It is empty when Bluetooth is
        // missing or off, or when nothing is bonded.
        ArrayList<BluetoothDevice> bondedDevices = new ArrayList<>();

        if (!isBluetoothSupported()) {
            return bondedDevices;
        }

        if (!isBluetoothEnabled()) {
            return bondedDevices;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (EmptyUtils.isCollectionEmpty(bluetoothAdapter.getBondedDevices())) {
            return bondedDevices;
        }

        bondedDevices.addAll(bluetoothAdapter.getBondedDevices());
        return bondedDevices;
    }

    /**
     * start search bluetooth devices.
     * @return true means start search successfully, otherwise false.
     */
    public static boolean startDiscovery() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "681d2e3d9c1d8074b8a925f9db6f3f3a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "681d2e3d9c1d8074b8a925f9db6f3f3a");
        }

        if (!isBluetoothSupported()) {
            return false;
        }

        if (!isBluetoothEnabled()) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True is also returned when a scan was already running, so true does not mean a new scan
        // began here.
        if (!bluetoothAdapter.isDiscovering()) {
            return bluetoothAdapter.startDiscovery();
        }

        return true;
    }

    /**
     * stop search bluetooth devices.
     * @return true means stop search successfully, otherwise false.
     */
    public static boolean cancelDiscovery() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9b681d3bf56c8170345b19f51d3db197",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "9b681d3bf56c8170345b19f51d3db197");
        }

        // The adapter is checked directly here, not through isBluetoothSupported. False covers
        // both "no adapter" and "no scan was running".
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }

        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            return true;
        }

        return false;
    }

    /**
     * check whether bluetooth is supported in this android device.
     * @return true means bluetooth is supported in this android device, otherwise false.
     */
    public static boolean isBluetoothSupported() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ee7ae7e1587caa40c776fb3908723569",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ee7ae7e1587caa40c776fb3908723569");
        }

        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * check whether bluetooth has opened in this android device.
     * @return true means bluetooth has opened in this android device, otherwise false.
     */
    public static boolean isBluetoothEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "08cd15cb3242c38538901a02874cae64",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "08cd15cb3242c38538901a02874cae64");
        }

        // This call needs an adapter to exist. Every caller in this class checks
        // isBluetoothSupported first.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * get name of input Device.
     * @param device a bluetooth device.
     * @return name of this device, if name of this device is empty, will return mac address.
     */
    public static String getDeviceName(BluetoothDevice device) {
        Object[] args = {device};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a82b284822877a17fe13af6f518e291c",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true,
                    "a82b284822877a17fe13af6f518e291c");
        }

        // A null device gives an empty string. A device whose name is null or empty falls back to
        // its MAC address.
        if (device == null) {
            return "";
        }

        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            name = device.getAddress();
        }

        return name;
    }

    /**
     * save device mac.
     * @param context application context which use for save device mac.
     */
    public static void persistSavedDevice(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e80d495eab66bbe247afeb2755e70311",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "e80d495eab66bbe247afeb2755e70311");
            return;
        }

        // Only a bonded device is written, so the stored address was paired when it was saved. A
        // null or unbonded device leaves the previous entry untouched.
        if (savedDevice != null && savedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            SharedPrefsHelper.putString(context, "com.dianping.dppos_bluetooth_device_key", savedDevice.getAddress());
        }
    }

    /**
     * load saved device.
     * @param context application context which use for load saved device.
     */
    public static void loadSavedDevice(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6e0cadc3a370e7cd2a8bb7d98aa8a598",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "6e0cadc3a370e7cd2a8bb7d98aa8a598");
            return;
        }

        if (savedDevice != null) {
            return;
        }

        // The same key is used by persistSavedDevice. Changing it on either side loses the stored
        // device for existing installs.
        String address = SharedPrefsHelper.getStringWithDefault(context, "com.dianping.dppos_bluetooth_device_key", "");
        if (TextUtils.isEmpty(address)) {
            return;
        }

        // Only currently bonded devices are matched. With Bluetooth off, or the stored device
        // unpaired, the cache stays null. The loop does not stop at a match, so the last device
        // with that address wins.
        ArrayList<BluetoothDevice> bondedDevices = getBondedDevices();
        for (BluetoothDevice bondedDevice : bondedDevices) {
            if (bondedDevice.getAddress().equals(address)) {
                savedDevice = bondedDevice;
            }
        }
    }

    /**
     * find the device object with the same mac address.
     * @param targetDevice device need be to check.
     * @param bondedDevices the bonded devices.
     * @return device object.
     */
    public static BluetoothDevice findMatchingDevice(List<BluetoothDevice> bondedDevices,
                                                     BluetoothDevice targetDevice) {
        Object[] args = {bondedDevices, targetDevice};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "88c3a2ff2051d3ec3797976e7d5ecd44",
                4611686018427387904L)) {
            return (BluetoothDevice) PatchProxy.accessDispatch(args, null, redirect, true,
                    "88c3a2ff2051d3ec3797976e7d5ecd44");
        }

        // Returns null for a null target or when no address matches. Otherwise it returns the
        // instance from bondedDevices, not targetDevice. bondedDevices must be non-null.
        if (targetDevice == null) {
            return null;
        }

        for (BluetoothDevice bondedDevice : bondedDevices) {
            if (bondedDevice.getAddress().equals(targetDevice.getAddress())) {
                return bondedDevice;
            }
        }
        return null;
    }

    /**
     * check is bluetooth enabled and paired with the device.
     * @param context application context.
     * @return true is saved device bonded and bluetooth is open, else is false.
     */
    public static boolean isSavedDeviceBonded(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "08c7919480fa423c6e658289ee8e08e6",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "08c7919480fa423c6e658289ee8e08e6");
        }

        if (!isBluetoothSupported()) {
            return false;
        }

        if (!isBluetoothEnabled()) {
            return false;
        }

        // getSavedDevice loads the cache, then savedDevice is read directly. Bond state is checked
        // again because the pairing can be removed after the device was cached.
        return getSavedDevice(context) != null && savedDevice.getBondState() == BluetoothDevice.BOND_BONDED;
    }
}
