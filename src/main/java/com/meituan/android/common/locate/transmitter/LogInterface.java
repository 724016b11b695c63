package com.meituan.android.common.locate.transmitter;

/**
 * Receives the transmitter's log lines (Transmitter.setLogInterface).
 */
public interface LogInterface {
    void log(String message);
}
