package com.meituan.android.base.abtestsupport;

/**
 * The AB test service as the developer screen reads it: the value this device has for a test.
 */
public interface ABTestSupportService {
    /**
     * The value (the strategy's group) this device is given for the test key, or null when it is in
     * no group of that test.
     */
    String getValue(String key);
}
