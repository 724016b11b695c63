package com.dianping.edmobile.bluetoothserver.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.dianping.edmobile.bluetoothserver.BluetoothDeviceInfo;
import com.dianping.edmobile.bluetoothserver.listener.DiscoveryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The scanner's broadcasts reach the listener it was made with: the adapter turning on restarts
 * discovery when asked to, and the end of a scan with nothing found is reported as 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {

    @Test
    public void adapterOnRestartsDiscoveryAndTheListenerHearsEachStep() {
        final List<String> heard = new ArrayList<>();
        DeviceScanner$1 receiver = new DeviceScanner$1();
        receiver.scanner = new DeviceScanner(true, new DiscoveryListener() {
            @Override
            public void onBluetoothStateChanged(int i) {
                heard.add("bluetooth " + i);
            }

            @Override
            public void onConnectionStateChanged(int i) {
                heard.add("connection " + i);
            }

            @Override
            public void onDeviceFound(BluetoothDeviceInfo bluetoothDeviceInfo) {
                heard.add("device");
            }

            @Override
            public void onDiscoveryStateChanged(int i) {
                heard.add("discovery " + i);
            }
        });

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

        assertEquals(Arrays.asList("bluetooth 1", "discovery 0", "discovery 1"), heard);
    }
}
