package com.meituan.android.privacy.interfaces;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * The default BluetoothAdapter, reached through the privacy layer with a scene token. On a device
 * without Bluetooth every query answers as for an adapter that is off.
 */
public class MtBluetoothAdapter {

    public final String token;
    public final BluetoothAdapter adapter;

    public MtBluetoothAdapter(String token) {
        this.token = token;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public int getProfileConnectionState(int profile) {
        return adapter != null ? adapter.getProfileConnectionState(profile) : BluetoothProfile.STATE_DISCONNECTED;
    }

    public String getAddress() {
        return adapter != null ? adapter.getAddress() : null;
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    public boolean startDiscovery() {
        return adapter != null && adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return adapter != null && adapter.cancelDiscovery();
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return adapter != null ? adapter.getRemoteDevice(address) : null;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return adapter != null ? adapter.getBondedDevices() : Collections.<BluetoothDevice>emptySet();
    }

    public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        return adapter != null && adapter.getProfileProxy(context, listener, profile);
    }

    public void closeProfileProxy(int profile, BluetoothProfile proxy) {
        if (adapter != null) {
            adapter.closeProfileProxy(profile, proxy);
        }
    }

    public BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
        if (adapter == null) {
            throw new IOException("no Bluetooth adapter");
        }
        return adapter.listenUsingRfcommWithServiceRecord(name, uuid);
    }

    public BluetoothLeAdvertiser getBluetoothLeAdvertiser() {
        return adapter != null ? adapter.getBluetoothLeAdvertiser() : null;
    }
}
