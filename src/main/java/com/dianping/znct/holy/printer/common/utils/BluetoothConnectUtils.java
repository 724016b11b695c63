/*
 * Watches two broadcasts and turns both into one OnBluetoothAdapterChangeListener.onAdapterChange
 * call: the system Bluetooth adapter state change, and the local broadcast carrying the same
 * action string as PrinterHelper.ACTION_PRINT_STATE_CHANGED. The constructor only builds the two
 * receivers and saves the context and listener; nothing arrives until registerBroadcastReceiver
 * runs, and unRegisterBroadcastReceiver must follow it to detach both. Adapter states are filtered
 * in bluetoothStateChanged before reaching invalidateDevice, while every local state-change
 * broadcast is forwarded as is.
 */
package com.dianping.znct.holy.printer.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dianping.znct.holy.printer.common.listener.OnBluetoothAdapterChangeListener;
import com.dianping.znct.holy.printer.core.utils.PrinterBroadcastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BluetoothConnectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered through PrinterBroadcastUtils but unregistered directly on context.
     */
    private BroadcastReceiver bluetoothReceiver;
    private Context context;
    /**
     * Registered with LocalBroadcastManager, so it only hears broadcasts sent through that manager
     * inside this process.
     */
    private BroadcastReceiver printerConnectReceiver;
    /**
     * May be null, in which case invalidateDevice does nothing.
     */
    private OnBluetoothAdapterChangeListener onBluetoothAdapterChangeListener;

    public BluetoothConnectUtils(Context context, OnBluetoothAdapterChangeListener onBluetoothAdapterChangeListener) {
        if (PatchProxy.isSupport(new Object[]{context, onBluetoothAdapterChangeListener}, this, changeQuickRedirect, false, "4e47f64b7f6e68d85df5da32ee829b6e", 4611686018427387904L, new Class[]{Context.class, OnBluetoothAdapterChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, onBluetoothAdapterChangeListener}, this, changeQuickRedirect, false, "4e47f64b7f6e68d85df5da32ee829b6e", new Class[]{Context.class, OnBluetoothAdapterChangeListener.class}, Void.TYPE);
            return;
        }
        // Both receivers reach the outer instance through BluetoothConnectUtils.this, so they use
        // its current listener when a broadcast arrives, not one captured here.
        this.bluetoothReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cd297a91a043cc9e0356568bd4260b5", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "4cd297a91a043cc9e0356568bd4260b5", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // A missing state extra yields Integer.MIN_VALUE, which bluetoothStateChanged
                    // ignores.
                    BluetoothConnectUtils.this.bluetoothStateChanged(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
                }
            }
        };
        this.printerConnectReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "930ec7da8c039c48bd1e6dc8c6111d04", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "930ec7da8c039c48bd1e6dc8c6111d04", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else if (intent.getAction().equalsIgnoreCase("com.dianping.luna.print.state.changed")) {
                    BluetoothConnectUtils.this.invalidateDevice();
                }
            }
        };
        this.context = context;
        this.onBluetoothAdapterChangeListener = onBluetoothAdapterChangeListener;
    }

    public void registerBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ab0b407b23206f5ca72439eaec34e84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ab0b407b23206f5ca72439eaec34e84", new Class[0], Void.TYPE);
            return;
        }
        PrinterBroadcastUtils.registerBroadcast(this.context, this.bluetoothReceiver, "android.bluetooth.adapter.action.STATE_CHANGED");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dianping.luna.print.state.changed");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.printerConnectReceiver, intentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e951819f498fc6be66d7d4eff3162b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e951819f498fc6be66d7d4eff3162b7", new Class[0], Void.TYPE);
            return;
        }
        // Calling this without a prior registerBroadcastReceiver makes Context.unregisterReceiver
        // throw IllegalArgumentException, and the local receiver below is then never removed.
        this.context.unregisterReceiver(this.bluetoothReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.printerConnectReceiver);
    }

    public void bluetoothStateChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c23cee0c3d4be245ca758dfb19620e45", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c23cee0c3d4be245ca758dfb19620e45", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // These are BluetoothAdapter states: 10 (STATE_OFF), 12 (STATE_ON) and 13
        // (STATE_TURNING_OFF) notify the listener, while 11 (STATE_TURNING_ON) and unknown values
        // such as Integer.MIN_VALUE are ignored. Turning Bluetooth off delivers 13 then 10, so the
        // listener fires twice.
        switch (i) {
            case 10:
            case 12:
            case 13:
                invalidateDevice();
                return;
            default:
                return;
        }
    }

    /**
     * Both receivers end here; the null check lets the class run without a listener.
     */
    private void invalidateDevice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ec91a9d5ce4bb93886abb756f4d32fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ec91a9d5ce4bb93886abb756f4d32fc", new Class[0], Void.TYPE);
        } else if (this.onBluetoothAdapterChangeListener != null) {
            this.onBluetoothAdapterChangeListener.onAdapterChange();
        }
    }
}
