package com.meituan.android.pin.bosswifi.spi.model;

/**
 * Told each time a remote config key changes: whether it is on for this client, and its JSON text.
 */
public interface IHornCallback {
    void onChanged(boolean enable, String result);
}
