/*
 * Drives Bluetooth printer discovery and reports its progress to one OnPrinterDiscoverListener.
 * The constructor registers a system receiver for device-found, discovery-finished, adapter-state
 * and bond-state broadcasts. It then reports the current adapter state, which starts a scan when
 * Bluetooth is on, and registers a local receiver for printer state broadcasts. Found devices are
 * wrapped as type "1" PrinterDevice objects and forwarded, and hasNewFoundedDevice decides which
 * finished status is sent. A bond change on the device that BluetoothUtils.getBluetoothDevice
 * returns updates PrintData and may start a PrinterHelper connect; onDestroy or destroy
 * unregisters both receivers and stops searching.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dianping.znct.holy.printer.common.PrinterHelper;
import com.dianping.znct.holy.printer.common.listener.OnPrinterDiscoverListener;
import com.dianping.znct.holy.printer.common.listener.PrintCallback;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;

import java.util.List;

public class BluetoothDiscoverUtils {

    /**
     * Receives every status callback; each dispatch helper skips it when null, so scanning and
     * PrintData updates still happen without a listener.
     */
    private OnPrinterDiscoverListener onPrinterDisvocerListener;

    /**
     * Set when an ACTION_FOUND broadcast carries a device and cleared at each scan start; it is
     * read only when discovery finishes, to choose status 2 or 1.
     */
    private boolean hasNewFoundedDevice = false;

    /**
     * Used both to register and to unregister the receivers, so teardown must run on the same
     * instance that was constructed.
     */
    private Context context;

    public BluetoothDiscoverUtils(Context context, OnPrinterDiscoverListener onPrinterDisvocerListener) {
        this.context = context;
        this.onPrinterDisvocerListener = onPrinterDisvocerListener;
        init(context);
    }

    /**
     * The system receiver is registered before the status report, which may start a scan, so found
     * and finished broadcasts from that first scan are caught.
     */
    private void init(Context context) {
        PrinterBroadcastUtils.registerBroadcast(context, bluetoothReceiver,
                BluetoothDevice.ACTION_FOUND,
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED,
                BluetoothAdapter.ACTION_STATE_CHANGED,
                BluetoothDevice.ACTION_BOND_STATE_CHANGED
        );
        // 1 = bluetooth enabled, 0 = unavailable or disabled
        if (BluetoothUtils.ifSupportBluetooth() && BluetoothUtils.ifBluetoothEnable()) {
            onBlueToothStatusChanged(1);
        } else {
            onBlueToothStatusChanged(0);
        }

        registerReceiver();
    }

    /**
     * Forwards the adapter status and only for 1 starts a fresh scan, so each STATE_ON broadcast
     * and construction with Bluetooth on both begin searching, while 0 only notifies.
     */
    private void onBlueToothStatusChanged(int status) {
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onBlueToothStatusChanged(status);
        }

        if (status == 1) {
            startDiscoveryDevices();
        }
    }

    private void onDiscoverStatusChanger(int status) {
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onDiscoverStatusChanger(status);
        }
    }

    private void onConnectStatusChanged(int status) {
        if (onPrinterDisvocerListener != null) {
            onPrinterDisvocerListener.onConnectStatusChanged(status);
        }
    }

    /**
     * STATE_OFF and STATE_TURNING_OFF give 0 and STATE_ON gives 1; STATE_TURNING_ON and the
     * Integer.MIN_VALUE fallback for a missing extra send nothing.
     */
    public void bluetoothStateChanged(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                onBlueToothStatusChanged(0);
                break;
            case BluetoothAdapter.STATE_ON:
                onBlueToothStatusChanged(1);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                onBlueToothStatusChanged(0);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the flag first means a scan that finds nothing reports 1 even if an earlier scan
     * found devices; stopFindDevices runs before startFindDevices so a call during a search
     * restarts it.
     */
    public void startDiscoveryDevices() {
        hasNewFoundedDevice = false;
        BluetoothUtils.stopFindDevices();
        BluetoothUtils.startFindDevices();
        // 0 = discovery in progress
        onDiscoverStatusChanger(0);
    }

    public void openBluetoothSetting(Activity activity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // 801 is the request code returned to the activity's onActivityResult; this class does not
        // read that result, and scanning begins only when the later STATE_ON broadcast arrives.
        activity.startActivityForResult(intent, 801);
    }

    /**
     * Asks the user to switch Bluetooth on; the state change then starts a search.
     */
    public void openBluetooth(Activity activity) {
        openBluetoothSetting(activity);
    }

    public void startDiscovery() {
        startDiscoveryDevices();
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dianping.luna.print.state.changed");
        LocalBroadcastManager.getInstance(context).registerReceiver(mPrinterStateChangeReceiver, filter);
    }

    public void onDestroy() {
        // Unregisters the local receiver, stops searching, then unregisters the system receiver
        // from the stored context.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mPrinterStateChangeReceiver);
        BluetoothUtils.stopFindDevices();
        context.unregisterReceiver(bluetoothReceiver);
    }

    public void destroy() {
        // Performs the same teardown as onDestroy, so callers should use only one of the two.
        onDestroy();
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The wrapper is built before the null check, but it is forwarded, and the flag
                // set, only when the broadcast actually carried a device.
                PrinterDevice pDevice = new PrinterDevice("1", device);
                if (device != null) {
                    hasNewFoundedDevice = true;
                    if (onPrinterDisvocerListener != null) {
                        onPrinterDisvocerListener.newFoundedDevice(pDevice);
                    }
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // 2 = finished with new devices, 1 = finished without
                if (hasNewFoundedDevice) {
                    onDiscoverStatusChanger(2);
                } else {
                    onDiscoverStatusChanger(1);
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                bluetoothStateChanged(state);
            } else if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond events count only for the device stored for this context, compared by
                // address ignoring case; bonds with any other device are ignored.
                BluetoothDevice printerDevice = BluetoothUtils.getBluetoothDevice(context);
                if (device != null && printerDevice != null && device.getAddress().equalsIgnoreCase(printerDevice.getAddress())) {
                    // connect status: 0 = disconnected, 1 = connecting, 2 = connected
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_NONE:
                            PrintData.getIntance().mState = 0;
                            onConnectStatusChanged(0);
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            PrintData.getIntance().mState = 2;
                            onConnectStatusChanged(1);
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            PrintData.getIntance().mState = 2;
                            onConnectStatusChanged(1);
                            break;
                        default:
                            break;
                    }
                    // Only a completed bond starts a connection; after the 1 already sent above,
                    // PrinterHelper reports 2 on success or 0 on failure through this callback.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        PrinterHelper.getInstance().connect(device.getAddress(), new PrintCallback() {
                            @Override
                            public void onFailed(String type, String error, String msg) {
                                onConnectStatusChanged(0);
                            }

                            @Override
                            public void onSuccess(String type, String msg) {
                                onConnectStatusChanged(2);
                            }
                        });
                    }
                }
            }
        }
    };

    private BroadcastReceiver mPrinterStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            // No action filtering happens here beyond the null check; printerConnectChanged
            // compares the action itself.
            printerConnectChanged(context, intent);
        }
    };

    /**
     * Maps the state extra to connect statuses: 0 gives 0, 2 gives 1, and 1 gives 2 only when auto
     * is true. A missing state defaults to -1 and sends nothing; for example, state 1 with auto
     * false leaves the listener unchanged.
     */
    public void printerConnectChanged(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("com.dianping.luna.print.state.changed")) {
            int state = intent.getIntExtra("state", -1);
            boolean auto = intent.getBooleanExtra("auto", false);
            if (state == 1 && auto) {
                onConnectStatusChanged(2);
            } else if (state == 0) {
                onConnectStatusChanged(0);
            } else if (state == 2) {
                onConnectStatusChanged(1);
            }
        }
    }

    /**
     * Returns the first entry with the same printer type; for types "1" and "2" the Bluetooth
     * addresses must also match, ignoring case, otherwise type alone decides. A null device
     * returns null and no match returns null; for example, the same address in different case
     * still matches.
     */
    public static PrinterDevice findDeviceInList(List<PrinterDevice> devices, PrinterDevice device) {
        if (device == null) {
            return null;
        }
        for (PrinterDevice printerDevice : devices) {
            if (printerDevice.getPrinterType().equals(device.getPrinterType())) {
                // bluetooth printers ("1", "2") must also match by address
                if (printerDevice.getPrinterType().equals("1") || printerDevice.getPrinterType().equals("2")) {
                    if (printerDevice.getBluetoothDeivce().getAddress().equalsIgnoreCase(device.getBluetoothDeivce().getAddress())) {
                        return printerDevice;
                    }
                } else {
                    return printerDevice;
                }
            }
        }
        return null;
    }

    public static PrinterDevice findDevice(List<PrinterDevice> devices, PrinterDevice device) {
        // Delegates unchanged, so both names give the same match.
        return findDeviceInList(devices, device);
    }
}
