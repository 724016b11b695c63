package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.spi.model.IHornCallback;

/**
 * Remote configuration (Horn) that the Wi-Fi driver asks of the host: listen to a config key, or
 * read what is cached for it.
 */
public interface IHornSpi {
    void register(String key, IHornCallback callback);

    String accessCache(String key);
}
