package com.meituan.android.common.fingerprint.info;

/**
 * One accelerometer sample (m/s² on each axis) with the time it was taken.
 */
public class AccelerometerInfo {
    public final float x;
    public final float y;
    public final float z;
    public final long timestamp;

    public AccelerometerInfo(float x, float y, float z, long timestamp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }
}
