package com.meituan.android.common.babel;

/**
 * What BabelReporter sends about the device with each report. The token is required.
 */
public interface EnvTracker {

    String getToken();

    String getDeviceId();

    String getLat();

    String getLng();
}
