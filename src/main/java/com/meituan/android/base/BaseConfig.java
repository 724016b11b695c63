package com.meituan.android.base;

/**
 * Values of the device and app that the base library keeps for every module once they are known.
 */
public class BaseConfig {

    /** The device's UUID; empty until it has been obtained. */
    public static volatile String uuid = "";
}
