package com.meituan.android.common.locate;

/**
 * Feature switches of the location SDK. {@link #enabled} turns on the reverse-geocoding demand
 * check (geo info is looked up only while some source asks for it); off, it is always looked up.
 */
public final class LocateFeatureFlags {
    public static volatile boolean enabled = false;

    private LocateFeatureFlags() {
    }
}
