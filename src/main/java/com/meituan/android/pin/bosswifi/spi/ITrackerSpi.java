package com.meituan.android.pin.bosswifi.spi;

import java.util.Map;

/**
 * Event tracking that the Wi-Fi driver asks of the host: an event by name, with or without values.
 */
public interface ITrackerSpi {
    void log(String name, Map<String, Object> val);

    void log(String name);
}
