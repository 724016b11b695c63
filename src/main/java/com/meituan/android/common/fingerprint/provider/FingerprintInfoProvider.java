package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

/**
 * What the app tells the fingerprint about itself and the device. Each value is asked for when a
 * fingerprint is built.
 */
public interface FingerprintInfoProvider {
    /** The server's clock, or 0 when it is not known. */
    long serverCurrentTimeMillions();

    String getPushToken();

    String getChannel();

    /** The last known position, or null. */
    LocationInfo getCachedLocation();

    List<AccelerometerInfo> getAccelerometerInfoList();

    String getUUID();

    String business();

    String dpid();

    String getMagicNumber();

    String key();

    String source();
}
