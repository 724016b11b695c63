package com.meituan.android.yoda.config.launch.base;

/**
 * The base of a verification's launch configuration; {@code DefaultLaunchConfig} is the one used
 * when the caller gives none.
 */
public abstract class LaunchBase {
}
