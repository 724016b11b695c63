/*
 * Represents one selectable printer, identified either by name or by a Bluetooth device, and
 * routes its connect, disconnect and status queries through PrinterManager. For types "1" and "2",
 * connect writes the device's Bluetooth address into PrinterDeviceUtils, and a successful
 * disconnect clears it. getStatus compares that shared address with this device's own address to
 * decide whether the manager's state belongs to this instance. Results return through
 * ConnectPrinterCallback or DisconnectPrinterCallback, which hold the device and the caller's
 * callback only weakly and forward to the device's private handlers.
 */
package com.dianping.znct.holy.printer.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dianping.znct.holy.printer.common.listener.ConnectCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PrinterDevice {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the status values getStatus returns: DISCONNECTED 0, CONNECTING 1, CONNECTED 2.
     */
    public static final int CONNECTED = 2;
    public static final int CONNECTING = 1;
    public static final int DISCONNECTED = 0;
    static {
        b.a("850b6081edba271e8df2e95d74aa34a5");
    }
    private String name;
    private String printerType;
    /**
     * Set only by the Bluetooth constructor. connect and getStatus dereference it for types "1"
     * and "2", so devices of those types must be built with a BluetoothDevice.
     */
    private BluetoothDevice bluetoothDeivce;

    /**
     * Sets only the type and name; bluetoothDeivce stays null.
     */
    public PrinterDevice(String printerType, String name) {
        if (PatchProxy.isSupport(new Object[]{printerType, name}, this, changeQuickRedirect, false, "7b06cd16ecf242e2f26cf09fd735c1d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{printerType, name}, this, changeQuickRedirect, false, "7b06cd16ecf242e2f26cf09fd735c1d5");
            return;
        }
        this.printerType = printerType;
        this.name = name;
    }

    /**
     * Leaves name null. getName still resolves a name for type "1" through PrinterManager, but
     * returns null for any other type built with this constructor.
     */
    public PrinterDevice(String printerType, BluetoothDevice bluetoothDeivce) {
        if (PatchProxy.isSupport(new Object[]{printerType, bluetoothDeivce}, this, changeQuickRedirect, false, "524804bbfb85995ed4eaed3be8d6d1fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{printerType, bluetoothDeivce}, this, changeQuickRedirect, false, "524804bbfb85995ed4eaed3be8d6d1fe");
            return;
        }
        this.printerType = printerType;
        this.bluetoothDeivce = bluetoothDeivce;
    }

    public String getPrinterType() {
        return this.printerType;
    }

    public void connect(Context context, ConnectCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "ce7785a3db6db98341ec29c288ab08ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "ce7785a3db6db98341ec29c288ab08ad");
            return;
        }
        // The target address is recorded before connecting, so getStatus on any PrinterDevice can
        // tell which Bluetooth device the manager's state refers to.
        if (this.printerType.equals("1") || this.printerType.equals("2")) {
            PrinterDeviceUtils.setCurrentBlueToothAddress(this.bluetoothDeivce.getAddress());
        }
        // The wrapper keeps only weak references. The caller must hold its callback elsewhere, or
        // the result may be dropped before it arrives.
        PrinterManager.connectPrinter(context, this, new ConnectPrinterCallback(this, callback));
    }

    public void disconnect(Context context, ConnectCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "8c66d18e23e32fdb685b78274d3111cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "8c66d18e23e32fdb685b78274d3111cf");
            return;
        }
        // The manager disconnects by type alone, not by this instance. The shared Bluetooth
        // address is cleared only when success is reported.
        PrinterManager.disconnectPrinter(context, this.printerType, new DisconnectPrinterCallback(this, callback));
    }

    private void connectOnSuccess(ConnectCallback callback, String type, String msg) {
        if (PatchProxy.isSupport(new Object[]{callback, type, msg}, this, changeQuickRedirect, false, "d3a8854b2b465d96792f30d7bd02b1f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, type, msg}, this, changeQuickRedirect, false, "d3a8854b2b465d96792f30d7bd02b1f8");
            return;
        }
        // callback is null here when the caller's callback was garbage-collected before the result
        // arrived, and the result is then silently discarded.
        if (callback != null) {
            callback.onSuccess(type, msg);
        }
    }

    private void connectOnFailed(ConnectCallback callback, String type, String msg, String data) {
        if (PatchProxy.isSupport(new Object[]{callback, type, msg, data}, this, changeQuickRedirect, false, "a71ff558f23c3a8d0de3a1bc3d30471d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, type, msg, data}, this, changeQuickRedirect, false, "a71ff558f23c3a8d0de3a1bc3d30471d");
            return;
        }
        if (callback != null) {
            callback.onFailed(type, msg, data);
        }
    }

    private void disconnectOnSuccess(ConnectCallback callback, String type, String msg) {
        if (PatchProxy.isSupport(new Object[]{callback, type, msg}, this, changeQuickRedirect, false, "c34804c3d5d7be39ae20badb06f36a79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, type, msg}, this, changeQuickRedirect, false, "c34804c3d5d7be39ae20badb06f36a79");
            return;
        }
        // Decides whether to clear the shared address from the type the manager reported, not from
        // this.printerType. Once the address is cleared, getStatus returns DISCONNECTED for every
        // Bluetooth device.
        if (type.equals("1") || type.equals("2")) {
            PrinterDeviceUtils.setCurrentBlueToothAddress("");
        }
        if (callback != null) {
            callback.onSuccess(type, msg);
        }
    }

    private void disconnectOnFailed(ConnectCallback callback, String type, String msg, String data) {
        if (PatchProxy.isSupport(new Object[]{callback, type, msg, data}, this, changeQuickRedirect, false, "7b9612cc28dbc8cb8a06483535c675ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, type, msg, data}, this, changeQuickRedirect, false, "7b9612cc28dbc8cb8a06483535c675ec");
            return;
        }
        if (callback != null) {
            callback.onFailed(type, msg, data);
        }
    }

    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b00f4a412f9129c72b3e4c37483f0707", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b00f4a412f9129c72b3e4c37483f0707");
        }
        // Only type "1" asks PrinterManager for the Bluetooth device's name; every other type,
        // including "2", returns the name field.
        if (this.printerType.equals("1")) {
            return PrinterManager.getBluetoothDeviceName(this.bluetoothDeivce);
        }
        return this.name;
    }

    public BluetoothDevice getBluetoothDeivce() {
        return this.bluetoothDeivce;
    }

    /**
     * Passes manager results back to the device without keeping it alive. If the device has been
     * collected, the result is dropped; a collected caller callback is passed on as null and then
     * skipped by the device's handler.
     */
    public static class ConnectPrinterCallback implements ConnectCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ConnectCallback> printCallbackWeakReference;
        private WeakReference<PrinterDevice> printerDeviceWeakReference;

        public ConnectPrinterCallback(PrinterDevice printerDevice, ConnectCallback callback) {
            if (PatchProxy.isSupport(new Object[]{printerDevice, callback}, this, changeQuickRedirect, false, "fce60c76cd338310b106152985380f68", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{printerDevice, callback}, this, changeQuickRedirect, false, "fce60c76cd338310b106152985380f68");
                return;
            }
            this.printerDeviceWeakReference = new WeakReference<>(printerDevice);
            this.printCallbackWeakReference = new WeakReference<>(callback);
        }

        @Override
        public void onFailed(String type, String msg, String data) {
            if (PatchProxy.isSupport(new Object[]{type, msg, data}, this, changeQuickRedirect, false, "35a0f6836510af8a991c34904b2e3b8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{type, msg, data}, this, changeQuickRedirect, false, "35a0f6836510af8a991c34904b2e3b8c");
            } else if (this.printerDeviceWeakReference != null && this.printerDeviceWeakReference.get() != null) {
                this.printerDeviceWeakReference.get().connectOnFailed(this.printCallbackWeakReference.get(), type, msg, data);
            }
        }

        @Override
        public void onSuccess(String type, String msg) {
            if (PatchProxy.isSupport(new Object[]{type, msg}, this, changeQuickRedirect, false, "8ace891f7357319a7febc659b203b19f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{type, msg}, this, changeQuickRedirect, false, "8ace891f7357319a7febc659b203b19f");
            } else if (this.printerDeviceWeakReference != null && this.printerDeviceWeakReference.get() != null) {
                this.printerDeviceWeakReference.get().connectOnSuccess(this.printCallbackWeakReference.get(), type, msg);
            }
        }
    }

    public int getStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "543fc20ffc6a099a224320612999e9e2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "543fc20ffc6a099a224320612999e9e2")).intValue();
        }
        if (this.printerType.equals("1") || this.printerType.equals("2")) {
            // Only the device whose address equals the stored current address reflects the
            // manager's state; any other Bluetooth device reports DISCONNECTED. Manager state 1
            // maps to CONNECTED (2), state 2 maps to CONNECTING (1), and any other state falls
            // through to DISCONNECTED. For example, state 1 with a matching address returns 2.
            if (PrinterDeviceUtils.getCurrentBlueToothAddress().equals(this.bluetoothDeivce.getAddress())) {
                switch (PrinterManager.getState()) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                }
            }
            return 0;
        } else if (PrinterManager.hasConnectedPrinter(this.printerType)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Uses the same weak-reference bridging as ConnectPrinterCallback but routes into the
     * disconnect handlers, whose success path also clears the shared address for types "1" and
     * "2".
     */
    public static class DisconnectPrinterCallback implements ConnectCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ConnectCallback> printCallbackWeakReference;
        private WeakReference<PrinterDevice> printerDeviceWeakReference;

        public DisconnectPrinterCallback(PrinterDevice printerDevice, ConnectCallback callback) {
            if (PatchProxy.isSupport(new Object[]{printerDevice, callback}, this, changeQuickRedirect, false, "16eb5cff6b0e6972b4ec998e519195c3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{printerDevice, callback}, this, changeQuickRedirect, false, "16eb5cff6b0e6972b4ec998e519195c3");
                return;
            }
            this.printerDeviceWeakReference = new WeakReference<>(printerDevice);
            this.printCallbackWeakReference = new WeakReference<>(callback);
        }

        @Override
        public void onSuccess(String type, String msg) {
            if (PatchProxy.isSupport(new Object[]{type, msg}, this, changeQuickRedirect, false, "d8f092a54aebeae73ff03a3578069141", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{type, msg}, this, changeQuickRedirect, false, "d8f092a54aebeae73ff03a3578069141");
            } else if (this.printerDeviceWeakReference != null && this.printerDeviceWeakReference.get() != null) {
                this.printerDeviceWeakReference.get().disconnectOnSuccess(this.printCallbackWeakReference.get(), type, msg);
            }
        }

        @Override
        public void onFailed(String type, String msg, String data) {
            if (PatchProxy.isSupport(new Object[]{type, msg, data}, this, changeQuickRedirect, false, "51cf27019531cd6349e895309ff2d0a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{type, msg, data}, this, changeQuickRedirect, false, "51cf27019531cd6349e895309ff2d0a3");
            } else if (this.printerDeviceWeakReference != null && this.printerDeviceWeakReference.get() != null) {
                this.printerDeviceWeakReference.get().disconnectOnFailed(this.printCallbackWeakReference.get(), type, msg, data);
            }
        }
    }
}
