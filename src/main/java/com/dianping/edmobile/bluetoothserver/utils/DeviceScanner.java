/*
 * Tracks one Bluetooth discovery session and relays adapter, scan and connection changes to a
 * single DiscoveryListener as integer codes. Broadcasts enter through DeviceScanner$1, which uses
 * the static accessors to read the listener and set the discovering flag, while EventBus delivers
 * connection events to onMessageEvent on the main thread. restartDiscovery clears the flag,
 * cancels and restarts the scan and reports status 0; the later finish broadcast then reports 2 or
 * 1 depending on whether any device was found.
 */
package com.dianping.edmobile.bluetoothserver.utils;

import com.dianping.edmobile.bluetoothserver.model.OnStateChangeEvent;
import com.dianping.edmobile.bluetoothserver.listener.DiscoveryListener;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceScanner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every callback site checks it for null first.
     */
    private DiscoveryListener listener;
    private boolean scanOnEnable;
    /**
     * True once a device has been found since the last restartDiscovery, not whether the adapter
     * is currently scanning.
     */
    private boolean discovering;

    static {
        b.a("3f868e2097fd738e0b2f8af051a45a94");
    }

    /**
     * scanOnEnable restarts discovery each time the adapter turns on; listener hears every
     * callback.
     */
    public DeviceScanner(boolean scanOnEnable, DiscoveryListener listener) {
        this.scanOnEnable = scanOnEnable;
        this.listener = listener;
    }

    /**
     * These static accessors take the scanner as a parameter so the broadcast receiver can reach
     * its private state; setDiscovering returns the value it stored.
     */
    public static DiscoveryListener getListener(DeviceScanner scanner) {
        return scanner.listener;
    }

    public static void notifyListenerState(DeviceScanner scanner, int i) {
        scanner.dispatchScanStatus(i);
    }

    public static boolean setDiscovering(DeviceScanner scanner, boolean discovering) {
        scanner.discovering = discovering;
        return discovering;
    }

    public static boolean isDiscovering(DeviceScanner scanner) {
        return scanner.discovering;
    }

    /**
     * Discovery status codes sent here: 0 after a restart, 1 for a finished scan with no device, 2
     * for a finished scan that found at least one.
     */
    private void dispatchScanStatus(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5681a843b2677505c266d075e08a6945", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5681a843b2677505c266d075e08a6945");
        } else if (this.listener != null) {
            this.listener.onDiscoveryStateChanged(i);
        }
    }

    private void onBluetoothStatusChanged(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f5ffdc55109f2c52564b732f24f1d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f5ffdc55109f2c52564b732f24f1d1d");
            return;
        }
        PrinterLogger.print("onBlueToothStatusChanged " + i);
        if (this.listener != null) {
            this.listener.onBluetoothStateChanged(i);
        }
        // Status 1 means powered on (adapter state 12); with scanOnEnable a scan starts every time
        // the adapter comes up, after the listener has already heard the state change.
        if (i == 1 && this.scanOnEnable) {
            PrinterLogger.printCallerLocation();
            restartDiscovery();
        }
    }

    public void onAdapterStateChanged(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "806deafbc24c6acea4e3cf04b1a21b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "806deafbc24c6acea4e3cf04b1a21b04");
            return;
        }
        // 10 = STATE_OFF, 12 = STATE_ON, 13 = STATE_TURNING_OFF
        switch (i) {
            case 10:
                onBluetoothStatusChanged(0);
                break;
            case 12:
                onBluetoothStatusChanged(1);
                break;
            case 13:
                onBluetoothStatusChanged(0);
                break;
            // Turning on (11) and any unknown value, including the receiver's Integer.MIN_VALUE
            // default, produce no callback.
            default:
                break;
        }
    }

    public void restartDiscovery() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01c1fbe39114d0301dabc10f7853a262", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01c1fbe39114d0301dabc10f7853a262");
            return;
        }
        PrinterLogger.printCallerLocation();
        // Cleared before the scan restarts so that only devices from the new scan can make the
        // finish report 2.
        this.discovering = false;
        // Cancelling first makes startDiscovery begin a fresh scan, because it leaves a running
        // one untouched; status 0 is sent even when Bluetooth is off and nothing started.
        BluetoothHelper.cancelDiscovery();
        BluetoothHelper.startDiscovery();
        dispatchScanStatus(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnStateChangeEvent onStateChangeEvent) {
        Object[] objArr = {onStateChangeEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e2441f8166dbc67ffa05ad05ed977c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5e2441f8166dbc67ffa05ad05ed977c0");
            return;
        }
        // Event states 0 and 1 both map to connection state 0, 2 maps to 1 and 3 maps to 2, and
        // any other state is dropped; for example an event with state 2 calls
        // onConnectionStateChanged(1).
        switch (onStateChangeEvent.getState()) {
            case 0:
            case 1:
                if (this.listener != null) {
                    this.listener.onConnectionStateChanged(0);
                    return;
                }
                return;
            case 2:
                if (this.listener != null) {
                    this.listener.onConnectionStateChanged(1);
                    return;
                }
                return;
            case 3:
                if (this.listener != null) {
                    this.listener.onConnectionStateChanged(2);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
