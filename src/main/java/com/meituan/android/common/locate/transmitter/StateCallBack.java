package com.meituan.android.common.locate.transmitter;

/**
 * Told of the transmitter's state changes and failures: a code (2 no network, 3 a failed report,
 * ...) and a message (Transmitter.setStateCallBack).
 */
public interface StateCallBack {
    void onCallBack(int code, String message);
}
