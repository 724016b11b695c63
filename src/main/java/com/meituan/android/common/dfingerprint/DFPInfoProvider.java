package com.meituan.android.common.dfingerprint;

/** What the app tells the device-fingerprint SDK about itself and the device. */
public interface DFPInfoProvider {
    String getMagicNumber();

    String getPushToken();

    String getChannel();

    String getUUID();

    String source();

    String business();

    String dpid();

    String optional();
}
