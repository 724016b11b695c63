/*
 * Routes call audio to and from a Bluetooth headset through AudioManager's SCO link, and reports
 * whether Bluetooth is enabled and whether a headset profile connection exists. The constructor
 * reaches the application Context through the VoiceHelper's IM manager chain and registers one
 * receiver for three ACL connection broadcasts. startBluetooth and stopBluetooth mirror each
 * other: one opens SCO and turns routing on, the other closes SCO and turns routing off. Both log
 * failures instead of throwing.
 */
package com.sankuai.xm.pub.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.pub.voice.VoiceHelper;

public class BlueToothHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the Context through its IM manager; set once in the constructor and dereferenced
     * again by both SCO methods.
     */
    private VoiceHelper mHelper = null;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 7776, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 7776, new Class[]{Context.class, Intent.class}, Void.TYPE);

            } else {
                // getAction can return null; the constant-first equals calls then fall through
                // instead of throwing.
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                }
            }
        }
    };

    public BlueToothHelper(VoiceHelper helper) {
        mHelper = helper;
        // A null helper or a null link anywhere in this chain throws NullPointerException before
        // any receiver is registered.
        Context context = mHelper.getImMgr().getSDK().getContext();
        // Register the BroadcastReceiver
        IntentFilter f1 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter f2 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        IntentFilter f3 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The same receiver is registered once per filter, and each filter matches a single
        // action: connects, disconnect requests and disconnects.
        context.registerReceiver(mReceiver, f1); 
        context.registerReceiver(mReceiver, f2);
        context.registerReceiver(mReceiver, f3);
    }

    public boolean isBluetoothOn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7777, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7777, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean isEnabled = false;
        // getDefaultAdapter returns null on hardware without Bluetooth, which leaves the result
        // false.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isEnabled = bluetoothAdapter.isEnabled();
        }
        return isEnabled;
    }

    public void startBluetooth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7778, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7778, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("BlueToothHelper.startBluetooth.");
        AudioManager amr = (AudioManager) mHelper.getImMgr().getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amr != null) {
            try {
                // startBluetoothSco only starts the SCO connection, which comes up asynchronously;
                // setBluetoothScoOn then asks for audio to be routed over it.
                amr.startBluetoothSco();
                amr.setBluetoothScoOn(true);
            } catch (Exception e) {
                // The failure is logged and swallowed, so callers cannot tell whether routing
                // changed.
                ProtoLog.error("BlueToothHelper.startBluetooth, e=" + e.getMessage());
            }
        }
    }

    public boolean isBlueToothHeadsetConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7779, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7779, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The default is not connected. Any exception, including the null adapter on devices without
        // Bluetooth, makes this method return false.
        boolean isConnected = false;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int state = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            // Any state other than STATE_DISCONNECTED counts as connected, so CONNECTING and
            // DISCONNECTING report true as well as CONNECTED; for example, state 1 (connecting)
            // gives true.
            isConnected = state != BluetoothHeadset.STATE_DISCONNECTED;
            ProtoLog.log("BlueToothHelper.isBlueToothHeadsetConnected, state/connected=" + state + "/" + isConnected);
        } catch (Exception e) {}
        return isConnected;
    }

    public void stopBluetooth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7780, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("BlueToothHelper.stopBluetooth.");
        AudioManager amr = (AudioManager) mHelper.getImMgr().getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amr != null) {
            try {
                // Reverses startBluetooth: the SCO link is closed first and the routing flag is
                // cleared after it; failures are only logged.
                amr.stopBluetoothSco();
                amr.setBluetoothScoOn(false);
            } catch (Exception e) {
                ProtoLog.error("BlueToothHelper.stopBluetooth, e=" + e.getMessage());
            }
        }
    }
}
