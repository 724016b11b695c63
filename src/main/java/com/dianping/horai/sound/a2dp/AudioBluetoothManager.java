/*
 * Keeps a process-wide link to the Bluetooth A2DP profile so the app can see which speakers are
 * connected and send audio to them. init or loadConnectedDevices asks the adapter for the A2DP
 * proxy, which arrives later on the service listener. The listener stores the proxy in mA2dp,
 * re-connects the first connected device with auto-connect priority through reflection, and tells
 * the DeviceScanListener. A broadcast receiver, registered once, passes connection-state changes
 * to the same listener, and getConnectedDevices reads from whatever proxy is held at that moment.
 * Nothing is bound until one of the two entry methods is called.
 */
package com.dianping.horai.sound.a2dp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.utils.CommonUtilsKt;

import java.lang.reflect.Method;
import java.util.List;

public class AudioBluetoothManager {
   private String TAG = "AudioBluetoothManager";
    private BluetoothProfile.ServiceListener mListener;
    private BroadcastReceiver mReceiver;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Bound A2DP proxy: null until onServiceConnected runs, and null again after the service
     * disconnects. getConnectedDevices and the reflective calls read it.
     */
    private BluetoothA2dp mA2dp;
    // 单例
    private volatile static AudioBluetoothManager instance = null;
    /**
     * Double-checked lazy creation, where the volatile field keeps another thread from seeing a
     * half-built instance. The constructor is public, so other instances can still be made, and
     * each one holds its own proxy and receiver.
     */
    public static AudioBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (AudioBluetoothManager.class) {
                if (instance == null) {
                    instance = new AudioBluetoothManager();
                }
            }
        }
        return instance;
    }

    public AudioBluetoothManager(){
        mListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.A2DP) {
                    mA2dp = null;
                }
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.A2DP) {
                    // A second bind can deliver a new proxy object, so the old one is closed
                    // before it is replaced and only one proxy stays open.
                    if (mA2dp != null && mA2dp != proxy) {
                        bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dp);
                    }
                    mA2dp = (BluetoothA2dp) proxy;
                    // Only the first connected device is re-connected and the rest are left as
                    // they are. The listener is told in either case.
                    List<BluetoothDevice> deviceList = mA2dp.getConnectedDevices();
                    if (deviceList != null && deviceList.size() > 0) {
                        Log.d(TAG,"device:"+deviceList.get(0).getName());
                        connectA2dp(deviceList.get(0));
                    }
                    notifyDevicesChanged();
                }
            }
        };
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    Log.i(TAG, "onReceive action=" + action);
                    if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                        // 0 is used when the extra is missing. The state is only logged, and the
                        // listener is told on any connection change so it can re-read
                        // getConnectedDevices.
                        int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
                        Log.i(TAG, "connect state=" + state);
                        notifyDevicesChanged();
                    } else if (action.equals(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)) {
                        int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE,
                                BluetoothA2dp.STATE_NOT_PLAYING);
                        Log.i(TAG, "play state=" + state);
                    }
                }
            }
        };
        // getDefaultAdapter gives null on a device without Bluetooth, and loadConnectedDevices
        // checks for that before use.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    public void init(){
        if (bluetoothAdapter.isEnabled()){
            // With Bluetooth off no proxy is requested, yet discovery is still started and the
            // receiver registered.
            bluetoothAdapter.getProfileProxy(CommonUtilsKt.app(),mListener, BluetoothProfile.A2DP);
        }
        bluetoothAdapter.startDiscovery();
        initReceiver();
    }
    private void initReceiver(){
        // Registered once, whether init or loadConnectedDevices comes first.
        if (receiverRegistered) {
            return;
        }
        // The flag is never cleared, so the receiver stays registered with the application context
        // for the life of this instance.
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter(
                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        CommonUtilsKt.app().registerReceiver(mReceiver,intentFilter);
    }
    private void connectA2dp(BluetoothDevice remoteDevice) {
        // 1000: auto-connect priority
        setPriority(remoteDevice, 1000);
        try {
            // connect and setPriority are not in the public BluetoothA2dp API, so they are looked
            // up by name through reflection. If the lookup or the call fails, the stack trace is
            // printed and nothing else happens.
            Method m = BluetoothA2dp.class.getMethod(
                    "connect", BluetoothDevice.class);
            m.invoke(mA2dp, remoteDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setPriority(BluetoothDevice device, int priority) {
        // Without a bound proxy the priority is skipped without any report.
        if (mA2dp != null) {
            try {
                Method connect = BluetoothA2dp.class.getMethod(
                        "setPriority", BluetoothDevice.class, int.class);
                connect.invoke(mA2dp, device, priority);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The devices connected over A2DP; empty until the profile proxy is bound (see init and loadConnectedDevices). */
    public java.util.ArrayList<BluetoothDevice> getConnectedDevices() {
        if (mA2dp == null) {
            return new java.util.ArrayList<>();
        }
        // The result is copied into a new list, so callers can change it without touching the
        // proxy's own list.
        return new java.util.ArrayList<>(mA2dp.getConnectedDevices());
    }

    /** Told when the connected speakers may have changed: the proxy bound, or a connection changed. */
    public interface DeviceScanListener {
        void onDevicesChanged();
    }

    private DeviceScanListener deviceScanListener;
    private boolean receiverRegistered;

    public void setDeviceScanListener(DeviceScanListener listener) {
        this.deviceScanListener = listener;
    }

    private void notifyDevicesChanged() {
        // Runs on the thread that delivered the proxy callback or the broadcast. With no listener
        // set, the change is dropped.
        if (deviceScanListener != null) {
            deviceScanListener.onDevicesChanged();
        }
    }

    /** Binds the A2DP proxy (Bluetooth on) so the connected speakers can be read, without starting discovery. */
    public void loadConnectedDevices() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.getProfileProxy(CommonUtilsKt.app(), mListener, BluetoothProfile.A2DP);
        }
        initReceiver();
    }

    /** A device whose class is audio/video (speakers, headsets) can take the call voice. */
    public static boolean isAudioDevice(BluetoothDevice device) {
        // Only the major class AUDIO_VIDEO counts. A null device, or a device that reports no
        // class, gives false.
        return device != null && device.getBluetoothClass() != null
                && device.getBluetoothClass().getMajorDeviceClass() == android.bluetooth.BluetoothClass.Device.Major.AUDIO_VIDEO;
    }
}
