package com.meituan.android.pin.bosswifi.spi;

/**
 * Logging that the Wi-Fi driver asks of the host, one method a level.
 */
public interface ILogSpi {
    void d(String tag, Object... obj);

    void i(String tag, Object... obj);

    void e(String tag, Object... obj);

    void w(String tag, Object... obj);
}
