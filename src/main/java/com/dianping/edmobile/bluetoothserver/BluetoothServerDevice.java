/*
 * Wraps either a display name or an Android BluetoothDevice and sends connect and disconnect
 * requests to a BluetoothChatService, passing a BluetoothServerCallback along. Every method except
 * getBluetoothDeivce first asks PatchProxy whether a redirect is registered in the static
 * changeQuickRedirect. If one is, the method hands the call to PatchProxy.accessDispatch and skips
 * its own body.
 */
package com.dianping.edmobile.bluetoothserver;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.dianping.edmobile.bluetoothserver.bluetoothchat.BluetoothChatService;
import com.dianping.edmobile.bluetoothserver.listener.BluetoothServerCallback;
import com.dianping.edmobile.bluetoothserver.utils.BluetoothServerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 封装一下SDK需要触发的操作。
 */
public class BluetoothServerDevice {
    /**
     * Static, so every instance and both constructors check the same redirect holder.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each constructor sets only one of name and bluetoothDeivce, and the other stays null.
     */
    private String name;
    private BluetoothDevice bluetoothDeivce;

    public BluetoothServerDevice(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "66147ab29c7aec3f7da71ae9fafb023c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "66147ab29c7aec3f7da71ae9fafb023c", new Class[]{String.class}, Void.TYPE);
        } else {
            this.name = name;
        }
    }

    public BluetoothServerDevice(BluetoothDevice device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "c53f328f78ea8546aacdb68ff38ad808", 4611686018427387904L, new Class[]{BluetoothDevice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "c53f328f78ea8546aacdb68ff38ad808", new Class[]{BluetoothDevice.class}, Void.TYPE);
        } else {
            this.bluetoothDeivce = device;
        }
    }

    public void connect(BluetoothChatService service, BluetoothServerCallback callback) {
        if (PatchProxy.isSupport(new Object[]{service, callback}, this, changeQuickRedirect, false, "0aed860708cd209450743be0a7525547", 4611686018427387904L, new Class[]{BluetoothChatService.class, BluetoothServerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{service, callback}, this, changeQuickRedirect, false, "0aed860708cd209450743be0a7525547", new Class[]{BluetoothChatService.class, BluetoothServerCallback.class}, Void.TYPE);
        } else {
            // Hands this wrapper to the service with a fixed false flag and passes callback
            // through unchanged.
            service.connect(this, false, callback);
        }
    }

    public void disconnect(BluetoothChatService service, BluetoothServerCallback callback) {
        if (PatchProxy.isSupport(new Object[]{service, callback}, this, changeQuickRedirect, false, "09782cae7bdc2d64ba81dcd6dd287293", 4611686018427387904L, new Class[]{BluetoothChatService.class, BluetoothServerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{service, callback}, this, changeQuickRedirect, false, "09782cae7bdc2d64ba81dcd6dd287293", new Class[]{BluetoothChatService.class, BluetoothServerCallback.class}, Void.TYPE);
        } else {
            // The callback reports success with an empty first argument and this device's address.
            // It runs after stop and before the service is started again.
            service.stop();
            callback.onSuccess("", bluetoothDeivce.getAddress());
            service.start();
        }
    }

    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f261ed770068756f84b02cf2b6dab33f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f261ed770068756f84b02cf2b6dab33f", new Class[0], String.class);
        } else {
            // A null or empty name falls back to the name read from the device, so a wrapper built
            // from a non-empty string returns that string.
            return TextUtils.isEmpty(name) ? BluetoothServerUtils.getBluetoothDeviceName(bluetoothDeivce) : name;
        }
    }

    /**
     * Returns null for a wrapper built from a name.
     */
    public BluetoothDevice getBluetoothDeivce() {
        return bluetoothDeivce;
    }
}
