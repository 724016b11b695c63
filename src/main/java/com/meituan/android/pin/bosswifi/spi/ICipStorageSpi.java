package com.meituan.android.pin.bosswifi.spi;

/**
 * Key-value storage that the Wi-Fi driver asks of the host; reads hand back the default for a
 * key never written.
 */
public interface ICipStorageSpi {
    boolean getBoolean(String key, boolean defaultVal);

    void setBoolean(String key, boolean val);

    int getInt(String key, int defaultVal);

    void setInt(String key, int val);

    long getLong(String key, long defVal);

    void setLong(String key, long val);

    String getString(String key, String defValue);

    void setString(String key, String val);
}
