package com.sankuai.xm.im.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.im.voice.VoiceHelper;

/**
 * Routes voice-mail audio to a connected Bluetooth headset (SCO) for the IM voice helper; the same
 * as the pub module's helper of that name.
 */
public class BlueToothHelper {

    private VoiceHelper mHelper = null;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            }
        }
    };

    /**
     * helper must be non-null and must reach a Context through getImMgr().getSDK(), or this
     * throws. One receiver is registered with three filters, so it gets every ACL action listed.
     */
    public BlueToothHelper(VoiceHelper helper) {
        mHelper = helper;
        Context context = mHelper.getImMgr().getSDK().getContext();
        // Register the BroadcastReceiver
        IntentFilter f1 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter f2 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        IntentFilter f3 = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(mReceiver, f1); 
        context.registerReceiver(mReceiver, f2);
        context.registerReceiver(mReceiver, f3);
    }

    public boolean isBluetoothOn() {
        boolean isEnabled = false;
        // This is null on devices without Bluetooth, which this method reports as off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            isEnabled = bluetoothAdapter.isEnabled();
        }
        return isEnabled;
    }

    public void startBluetooth() {
        ProtoLog.log("BlueToothHelper.startBluetooth.");
        // getSystemService may return null. In that case the method does nothing and logs nothing
        // beyond the start line.
        AudioManager amr = (AudioManager) mHelper.getImMgr().getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amr != null) {
            try {
                // The SCO link is started before audio is routed to it. Failures are only logged,
                // so callers cannot tell whether SCO came up.
                amr.startBluetoothSco();
                amr.setBluetoothScoOn(true);
            } catch (Exception e) {
                ProtoLog.error("BlueToothHelper.startBluetooth, e=" + e.getMessage());
            }
        }
    }

    public boolean isBlueToothHeadsetConnected() {
        // The default is not connected. Any exception, including the null adapter on devices without
        // Bluetooth, makes this method return false.
        boolean isConnected = false;
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int state = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            // Only STATE_DISCONNECTED gives false. Connecting and disconnecting both count as
            // connected.
            isConnected = state != BluetoothHeadset.STATE_DISCONNECTED;
            ProtoLog.log("BlueToothHelper.isBlueToothHeadsetConnected, state/connected=" + state + "/" + isConnected);
        } catch (Exception e) {}
        return isConnected;
    }

    public void stopBluetooth() {
        ProtoLog.log("BlueToothHelper.stopBluetooth.");
        AudioManager amr = (AudioManager) mHelper.getImMgr().getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (amr != null) {
            try {
                // This mirrors startBluetooth: SCO is stopped first, then audio routing to it is
                // switched off. Errors are only logged.
                amr.stopBluetoothSco();
                amr.setBluetoothScoOn(false);
            } catch (Exception e) {
                ProtoLog.error("BlueToothHelper.stopBluetooth, e=" + e.getMessage());
            }
        }
    }
}
