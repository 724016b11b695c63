package com.meituan.android.common.locate.transmitter.beacon;

/**
 * Sends out one beacon advertisement at a time over Bluetooth LE.
 */
public interface BeaconScanner {

    /** Starts advertising the beacon; a beacon already being advertised is replaced. */
    void start(Beacon beacon);

    void stop();

    boolean isScanning();
}
