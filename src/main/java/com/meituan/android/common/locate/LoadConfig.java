package com.meituan.android.common.locate;

/**
 * Options of one location request as text: "locationTimeout" (milliseconds before the request
 * gives up), "business_id" (who asks), and others a loader may read.
 */
public interface LoadConfig {

    void set(String key, String value);

    /** null when the option is not set. */
    String get(String key);
}
