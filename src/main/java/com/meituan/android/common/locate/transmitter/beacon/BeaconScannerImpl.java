package com.meituan.android.common.locate.transmitter.beacon;

import android.annotation.TargetApi;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.meituan.android.common.locate.transmitter.LogInterface;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Advertises a beacon in the iBeacon frame (manufacturer data: 0x02 0x15, uuid, major, minor,
 * power) through the device's Bluetooth LE advertiser, low latency, not connectable, until
 * stopped. Failures go to the transmitter's log.
 */
@TargetApi(21)
public class BeaconScannerImpl implements BeaconScanner {

    private final Context context;
    private BluetoothLeAdvertiser advertiser;
    private volatile boolean advertising;

    private final AdvertiseCallback callback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            advertising = true;
            log("Transmitter::advertise started");
        }

        @Override
        public void onStartFailure(int errorCode) {
            advertising = false;
            log("Transmitter::advertise failed, error " + errorCode);
        }
    };

    public BeaconScannerImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void start(Beacon beacon) {
        if (beacon == null) {
            return;
        }
        if (advertising) {
            stop();
        }
        MtBluetoothAdapter adapter = Privacy.createBluetoothAdapter(BeaconConfig.getInstance().getToken());
        advertiser = adapter != null ? adapter.getBluetoothLeAdvertiser() : null;
        if (advertiser == null) {
            log("Transmitter::no LE advertiser");
            return;
        }
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .setTimeout(0)
                .build();
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(beacon.getManufacturer(), frame(beacon))
                .setIncludeDeviceName(false)
                .build();
        try {
            advertiser.startAdvertising(settings, data, callback);
            advertising = true;
        } catch (RuntimeException e) {
            advertising = false;
            log("Transmitter::advertise exception:" + e.getMessage());
        }
    }

    @Override
    public synchronized void stop() {
        if (advertiser != null) {
            try {
                advertiser.stopAdvertising(callback);
            } catch (RuntimeException e) {
                log("Transmitter::stop exception:" + e.getMessage());
            }
        }
        advertising = false;
    }

    @Override
    public boolean isScanning() {
        return advertising;
    }

    /** The 23 bytes after the manufacturer id: type 0x02, length 0x15, uuid, major, minor, power. */
    static byte[] frame(Beacon beacon) {
        UUID uuid = beacon.getUuid();
        ByteBuffer buffer = ByteBuffer.allocate(23);
        buffer.put((byte) 0x02).put((byte) 0x15);
        buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        buffer.putShort((short) beacon.getMajor()).putShort((short) beacon.getMinor());
        buffer.put((byte) beacon.getTxPower());
        return buffer.array();
    }

    private static void log(String message) {
        LogInterface logger = BeaconConfig.getInstance().getLogger();
        if (logger != null) {
            logger.log(message);
        }
    }
}
