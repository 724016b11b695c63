package com.meituan.msc.common.config;

/**
 * Settings of the MSC container. The remote config that may change them is not fetched here, so each reads its
 * default.
 */
public class MSCConfig {
    /**
     * How many times a denied system permission may be asked for again before MSC stops asking.
     */
    public static int K() {
        return 3;
    }
}
